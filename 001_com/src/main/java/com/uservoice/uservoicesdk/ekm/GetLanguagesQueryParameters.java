package com.uservoice.uservoicesdk.ekm;

public class GetLanguagesQueryParameters extends QueryParameters {
}
