package com.uservoice.uservoicesdk.bean;

/** A Comment as the forum API sends it; the SDK passes it on without reading it. */
public class Comment {
}
