package com.uservoice.uservoicesdk.ekm;

public class GetKeywordsQueryParameters extends QueryParameters {
}
