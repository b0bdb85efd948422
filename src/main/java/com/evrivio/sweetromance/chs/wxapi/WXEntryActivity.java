/*
 * Subclass of EntryActivity with no members; all behavior is inherited unchanged.
 */
package com.evrivio.sweetromance.chs.wxapi;

public class WXEntryActivity extends EntryActivity {
}
