/*
 * Inherits every JZUtils helper unchanged and adds no members of its own.
 */
package com.obnetro.smyouth.etmexoplayer;

import cn.jzvd.JZUtils;

public class ExoUtils extends JZUtils {
}
