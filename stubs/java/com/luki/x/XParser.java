// Stand-in for luki X's XParser: the entry point that keeps the ParserConfig and hands out XTasks bound to it.
package com.luki.x;

import unnamed.ParserConfig;
import unnamed.TaskLifecycle;
import unnamed.XTask;

public enum XParser {
    INSTANCE;

    private ParserConfig mConfig;

    public void init(ParserConfig config) {
        mConfig = config;
    }

    public <T> XTask<T> getXTask(TaskLifecycle lifecycle) {
        return new XTask<T>(mConfig, lifecycle);
    }
}
