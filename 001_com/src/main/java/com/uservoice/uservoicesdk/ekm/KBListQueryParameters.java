package com.uservoice.uservoicesdk.ekm;

public class KBListQueryParameters extends QueryParameters {
}
