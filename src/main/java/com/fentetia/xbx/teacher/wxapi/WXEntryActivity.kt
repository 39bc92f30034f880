/*
 * Exposes the shared WeChat callback activity under this package, unchanged.
 */
package com.fentetia.xbx.teacher.wxapi

class WXEntryActivity : com.fentetia.xbx.wxapi.WXEntryActivity()
