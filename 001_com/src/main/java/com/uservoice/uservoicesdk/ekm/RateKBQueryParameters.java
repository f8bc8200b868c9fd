package com.uservoice.uservoicesdk.ekm;

public class RateKBQueryParameters extends QueryParameters {
}
