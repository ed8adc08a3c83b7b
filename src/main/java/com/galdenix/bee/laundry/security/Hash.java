package com.galdenix.bee.laundry.security;

/** The app's name for the licensing library's digests. */
public class Hash extends security.licensing.Hash {
}
