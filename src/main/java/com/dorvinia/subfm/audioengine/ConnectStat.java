package com.dorvinia.subfm.audioengine;

import com.dorvinia.subfm.network.core.address.ServerAddress;

/**
 * 一次音频连接的统计数据，由 WatchDogPushReceiver 上报
 */
public final class ConnectStat {

    public boolean shouldReport;
    public boolean reported;
    public long startTime;
    public long id;
    public int netType;
    public int ifSuc;
    public int cost;
    public int aliveTime;
    public int errType;
    public int errCode;
    public int rate;
    public int downloadSize;
    public String cdn;
    public ServerAddress serverAddress;
}
