// Stand-in for the push service (com.umeng.message), a push stand-in: ITagManager, written from the app's calls.
package com.umeng.message.common.inter;

public interface ITagManager {
    /** What a tag change reports to its TagManager.TCallBack besides its success. */
    class Result {
    }
}
