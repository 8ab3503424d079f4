// Stand-in for Baidu mobile statistics (com.baidu.mobstat.IIgnoreAutoTrace): marks an activity that
// automatic page tracking skips.
package com.baidu.mobstat;

public interface IIgnoreAutoTrace {
}
