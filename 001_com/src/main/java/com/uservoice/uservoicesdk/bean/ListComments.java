package com.uservoice.uservoicesdk.bean;

/** A ListComments as the forum API sends it; the SDK passes it on without reading it. */
public class ListComments {
}
