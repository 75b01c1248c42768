package com.quavozo.android.entity.tree;

/**
 * Tree entry type for a file list. MoreChannelActivity only declares an (unused) list of it, so it
 * carries nothing.
 */
public class FileBean {
}
