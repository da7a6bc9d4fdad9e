// Stand-in for luki X's AsyncResult: what a task hands its listener: the parsed reply (t), the failure if any (e),
// and the network state the request met (netType).
package com.luki.x.task;

import com.luki.x.util.NetStatusUtils;

public class AsyncResult<T> {
    public T t;
    public Throwable e;
    public NetStatusUtils.NetType netType;
}
