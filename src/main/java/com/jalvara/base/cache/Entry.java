package com.jalvara.base.cache;

/**
 * One cached item of {@link Cache}.
 */
public class Entry {
}
