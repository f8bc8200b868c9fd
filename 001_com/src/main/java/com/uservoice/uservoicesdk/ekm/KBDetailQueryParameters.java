package com.uservoice.uservoicesdk.ekm;

public class KBDetailQueryParameters extends QueryParameters {
}
