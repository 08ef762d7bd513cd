package com.quanetro.ffce.util;

/**
 * Share content under the name the share screens use; it is a ShareInfo (title, content = the
 * page link, url = the description, icon), so ShareHelper sends it as it is.
 */
public class ShareContent extends ShareInfo {
}
