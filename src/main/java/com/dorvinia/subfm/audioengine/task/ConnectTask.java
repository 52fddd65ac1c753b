/*
 * Base for one HTTP download task. ConnectionHelper's dispatch thread calls doTask, which posts
 * the task as a Runnable to the helper's handler thread. openConnection builds the URL and fills a
 * fresh ConnectStat. It then has configureConnection set timeouts and headers and send any POST
 * body, follows 3xx redirects, and returns the connection only for status 200 or 206. Failures are
 * recorded in the ConnectStat and broadcast once through reportWatchDog. Pause and cancel work
 * through flags shared between threads; a thread parked in waitForNotify on lock is woken by
 * unpause, or by cancel when the task is paused.
 */
package com.dorvinia.subfm.audioengine.task;

import android.content.Intent;
import android.os.Bundle;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.audioengine.ConnectStat;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.modelstat.WatchDogPushReceiver;
import com.dorvinia.subfm.network.core.address.ServerAddress;
import com.dorvinia.subfm.util.DeviceUtil;
import com.dorvinia.subfm.util.HttpUtils;
import com.dorvinia.subfm.util.NetworkUtil;
import com.dorvinia.subfm.util.StringUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

/**
 * 网络连接服务任务
 */
public class ConnectTask extends Thread {

    /**
     * Monitor used only for the pause handshake: waitForNotify waits on it and notifyWaiters wakes
     * every waiter.
     */
    protected Object lock = new Object();

    public int responseCode; // 请求返回码，一般为200,206

    /**
     * Set to -5 by cancel, after which setState ignores updates; openConnection also writes
     * toErrorCode of the response here (0 for 2xx, -4 for 4xx, -3 for 5xx, -2 otherwise).
     */
    protected int state = -2; // 任务执行状态
    /**
     * Set by doTask when the task is posted; cancel measures the logged total time from it, so a
     * task cancelled before doTask ran logs the time since zero.
     */
    protected long startTime = 0; // 任务开始执行时间

    boolean isPost = false; //是否是post请求?
    String cid = null; //该请求post在做什么事？一般也就是xml的cid
    long postTime = 0;// 如果是ｐost完成的请求，是post的时间戳
    /**
     * ConnectionService reads this when queuing: 1 appends, 2 goes behind the leading priority-3
     * tasks, and 3 goes to the head.
     */
    int priority; // 任务优先级， 由外部针对任务赋值，在被放入任务列表时，区分该如何处理
    /**
     * Key of the task in ConnectionHelper.tasks and the only field equals compares.
     */
    public int index; // 本次任务的标志位

    protected String url = null; // 该次请求task任务的url

    /**
     * Guarded by the task's own monitor through setPaused and isPaused, not by lock.
     */
    protected boolean paused = false; // 是否被停止
    /**
     * Volatile because cancel clears it from a caller thread while the task may run on the handler
     * thread; doTask refuses to post once it is false.
     */
    protected volatile boolean running = true; // 是否正在执行

    protected ConnectTask() {
    }

    /**
     * 这个方法里主要是做处理处理等待切换线程的作用
     */
    protected final void waitForNotify() {
        // Blocks the caller until unpause or cancel calls notifyAll on lock; an interrupt also
        // ends the wait and is swallowed, so after returning the caller has to check isPaused and
        // isRunning again.
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {

            }
        }

    }

    public final void doTask() {
        Logger.info("doTask isRunning = %s", running);
        // A task cancelled before dispatch is not posted; it is removed from the helper's table
        // instead.
        if (running) {
            // Posting to the helper's handler makes the Looper of its HandlerThread call this
            // task's run, so posted tasks run one after another on that single thread.
            startTime = System.currentTimeMillis();
            // 把该次任务发送到子线程的队列上去
            ConnectionHelper.getInstance().handler.post(this);

        } else {
            // removeTask also drops any pending callback and calls cancel.
            ConnectionHelper.getInstance().removeTask(this);
        }
    }

    public final void pause() {
        setPaused(true);
    }

    public final void unpause() {
        setPaused(false);
        // Wakes any thread parked in waitForNotify so it can see that paused is now false.
        notifyWaiters();
    }

    private void setPaused(boolean paused) {
        synchronized (this) {
            this.paused = paused;
        }
    }

    public final boolean isPaused() {
        synchronized (this) {
            return this.paused;
        }
    }

    public final void setState(int state) {
        // -5 marks a cancelled task; keeping it sticky stops later state updates from hiding the
        // cancellation.
        if (this.state != -5) {
            this.state = state;
        }
    }

    public final int getTaskState() {
        return state;
    }

    public final boolean isRunning() {
        return running;
    }

    public final void cancel() {
        // running is cleared before any waiter is woken, so a thread leaving waitForNotify already
        // sees the task as cancelled.
        state = -5;
        running = false;
        // Only a paused task is expected to be parked, so waiters are woken just in that case.
        if (isPaused()) {
            setPaused(false);
            notifyWaiters();
        }
        // For example 2345 ms of total time is logged as 2s/345ms.
        long totalTime = System.currentTimeMillis() - startTime;
        Logger.debug("ConnectTask INDEX=%d,TOTAL TIME=%ds/%dms", index,
                totalTime / 1000, totalTime % 1000);
    }

    /**
     * Hook called with step 1 at the start of openConnection; the base class does nothing with it.
     */
    public void onStepChanged(int step) {

    }

    private void notifyWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    protected static void reportWatchDog(ConnectStat stat) {
        // Broadcasts at most once per ConnectStat: reported is set after sending, and stats
        // without shouldReport are ignored.
        if (stat != null && stat.shouldReport && !stat.reported) {
            Intent wtIntent = new Intent(App.context, WatchDogPushReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putLong("time", stat.startTime);
            // ip and port are added only when a resolved server address was stored in the stat.
            if (stat.serverAddress != null) {
                bundle.putSerializable("ip", stat.serverAddress.address);
                bundle.putInt("port", stat.serverAddress.port);
            }
            bundle.putInt("netType", stat.netType);
            bundle.putInt("ifSuc", stat.ifSuc);
            bundle.putInt("cost", stat.cost);
            bundle.putInt("aliveTime", stat.aliveTime);
            bundle.putInt("errType", stat.errType);
            bundle.putInt("errCode", stat.errCode);
            bundle.putLong("id", stat.id);
            bundle.putInt("rate", stat.rate);
            bundle.putString("cdn", stat.cdn);
            bundle.putInt("downloadSize", stat.downloadSize);
            wtIntent.putExtras(bundle);
            // Explicit broadcast to WatchDogPushReceiver, with type fixed at 5 and the stat fields
            // as extras.
            wtIntent.putExtra("type", 5);
            App.context.sendBroadcast(wtIntent);
            stat.reported = true;
        }
    }

    private HttpURLConnection handleRedirect(HttpURLConnection conn,
            RequestMsg requestMsg, ConnectStat stat) throws IOException {
        if (conn.getResponseCode() >= 400) {
            conn.disconnect();
        }

        // Each 3xx hop opens the URL from the Location header and runs configureConnection again,
        // so timeouts and headers are reapplied and a POST body is sent again; the header value
        // goes to new URL, so it has to be absolute.
        while (conn.getResponseCode() >= 300 && conn.getResponseCode() < 400) {
            URL newUrl = new URL(conn.getHeaderField("location"));
            Logger.info("handleRedirectImpl: redirectUrl = %s", newUrl);
            conn.disconnect();
            conn = (HttpURLConnection) newUrl.openConnection();
            configureConnection(conn, requestMsg, stat);
        }

        return conn;
    }

    private void configureConnection(HttpURLConnection conn,
            RequestMsg requestMsg, ConnectStat stat) throws IOException {

        // Timeouts are in milliseconds: 80 s for both connect and read on Wi-Fi, 22 s otherwise.
        if (NetworkUtil.isWifi(App.context)) {
            conn.setConnectTimeout(80000);
            conn.setReadTimeout(80000);
        } else {
            conn.setConnectTimeout(22000);
            conn.setReadTimeout(22000);
        }
        String xml = requestMsg.xml;
        // With neither postData nor XML the request becomes GET, and requestMsg.method is
        // overwritten so redirect hops also use GET.
        if (requestMsg.postData == null
                && (xml == null || xml.length() == 0)) {
            requestMsg.method = "GET";
        }

        try {
            // An invalid method name is only logged; the connection keeps its previous method.
            conn.setRequestMethod(requestMsg.method);
        } catch (ProtocolException e) {
            Logger.error(e);
        }
        conn.setRequestProperty("User-agent", HttpUtils.getUserAgent("player"));
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Accept-Encoding", "");
        // Entries from requestMsg.head are set after the defaults, so a header with the same name
        // there replaces User-agent, Accept or Accept-Encoding.
        HashMap head = requestMsg.head;
        if (head != null) {
            Set<Map.Entry<String, String>> set = head.entrySet();
            for (Map.Entry<String, String> entry : set) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        try {
            if (requestMsg.method.equalsIgnoreCase("POST")) {
                isPost = true;
                String cid = null;
                if (requestMsg.xml != null) {
                    // cid is the text between the first <cid> and the first </cid>: for
                    // "<r><cid>42</cid></r>" cidStart is 3 and cidEnd 10, so substring(8, 10)
                    // gives "42"; if a tag is missing or the tags are out of order, cid stays
                    // null.
                    int cidStart = requestMsg.xml.indexOf("<cid>");
                    int cidEnd = requestMsg.xml.indexOf("</cid>");
                    if (cidEnd > cidStart && cidStart >= 0) {
                        cid = requestMsg.xml.substring(cidStart + 5, cidEnd);
                    }
                }
                this.cid = cid;
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                postTime = System.currentTimeMillis();
                xml = requestMsg.xml;
                // XML takes precedence over postData and is encoded with the platform default
                // charset.
                if (xml != null && xml.length() > 0) {
                    Logger.debug("ConnectTask:send xml:::%s", xml);
                    byte[] bytes = xml.getBytes();
                    DataOutputStream outStream = new DataOutputStream(
                            conn.getOutputStream());
                    outStream.write(bytes);
                    outStream.flush();
                    outStream.close();
                } else {
                    // Here the XML is empty, so postData is the body; the case where both are
                    // empty was turned into GET above.
                    byte[] postdata = requestMsg.postData;
                    if (postdata != null) {
                        DataOutputStream outStream = new DataOutputStream(
                                conn.getOutputStream());
                        outStream.write(postdata);
                        outStream.flush();
                        outStream.close();
                    }
                }
            } else {
                Logger.debug("ConnectTask INDEX=%d,GET:%s", index, url);
                isPost = false;
                conn.setDoOutput(false);
                conn.setRequestProperty("Connection", "Keep-Alive");
                postTime = System.currentTimeMillis();
                Logger.debug("Timeout stamp Splittask of %s started time is %d",
                        url, postTime);
                // For GET this opens the socket; getResponseCode below completes the request.
                conn.connect();
            }
            // getResponseCode sends any pending request and blocks for the status line; errCode
            // holds the HTTP status and errType its toErrorCode class.
            stat.errCode = conn.getResponseCode();
            stat.errType = toErrorCode(stat.errCode);
            stat.cost = (int) (System.currentTimeMillis() - stat.startTime);
        } catch (Exception e) {
            stat.ifSuc = 1;
            stat.cost = (int) (System.currentTimeMillis() - stat.startTime);
            // SocketTimeoutException and SocketException are both IOException subclasses, so they
            // have to be tested before the generic IOException branch or they would be reported as
            // errCode 4.
            if (e instanceof SocketTimeoutException) {
                Logger.error(e, "ConnectTask connect");
                stat.errType = -1;
                stat.errCode = 2;
            } else if (e instanceof SocketException) {
                Logger.error(e, "ConnectTask connect");
                stat.errType = -2;
                stat.errCode = 3;
            } else if (e instanceof IOException) {
                Logger.error(e, "ConnectTask connect");
                String msg = e.getMessage();
                // A full disk is reported as errType -6 with errCode 0 rather than as a network
                // error.
                if (msg != null && msg.contains("No space left on device")) {
                    stat.errType = -6;
                    stat.errCode = 0;
                } else {
                    stat.errType = -2;
                    stat.errCode = 4;
                }
            } else if (e instanceof TimeoutException) {
                Logger.error(e, "ConnectTask connect");
                stat.errType = -1;
                stat.errCode = 2;
            }
            // The failure is broadcast before the rethrow; openConnection then catches it and
            // returns null.
            reportWatchDog(stat);
            throw e;
        }

    }

    private static int toErrorCode(int responseCode) {
        // Maps an HTTP status to a state class: 206 gives 0, 404 gives -4, 503 gives -3, and 1xx,
        // 3xx or any other value gives -2.
        int error = -2;
        if (responseCode >= 200 && responseCode < 300) {
            error = 0;
        } else if (responseCode >= 400 && responseCode < 500) {
            error = -4;
        } else if (responseCode >= 500) {
            error = -3;
        }
        return error;
    }

    protected final HttpURLConnection openConnection(RequestMsg requestMsg,
                                                      ConnectStat stat) throws IOException, TimeoutException {
        // requestMsg.head has to be non-null: it is read here outside the try block, so a null
        // head throws NullPointerException to the caller.
        Logger.info("endPos requestMsg.head.Range = %s", requestMsg.head.get("Range"));
        onStepChanged(1);
        url = requestMsg.url;
        // This fresh ConnectStat collects the request's timing and errors and is the one passed to
        // configureConnection and reportWatchDog.
        ConnectStat stats = new ConnectStat();
        HttpURLConnection conn = null;
        try {
            String myUrl = requestMsg.url;
            if (myUrl.indexOf("://") == -1) {
                myUrl = "http://" + myUrl;
            }
            conn = (HttpURLConnection) new URL(HttpUtils.buildUrl(myUrl,
                    DeviceUtil.getDeviceInfo())).openConnection();
            stats.startTime = System.currentTimeMillis();
            try {
                // The program id is the second comma-separated field of statInfo, so "x,1234"
                // gives id 1234; if the field is missing or not a number, parseLong throws, the
                // error is ignored, and id keeps its earlier value.
                String programId = "";
                if (!StringUtils.isEmpty(requestMsg.statInfo)) {
                    String[] parts = requestMsg.statInfo.split(",");
                    if (parts != null && parts.length > 1) {
                        programId = parts[1];
                    }
                }
                stats.id = Long.parseLong(programId);
            } catch (Exception e) {
            }
            stats.rate = requestMsg.rate;
            // netType is 1 on Wi-Fi, 3 on mobile data and -1 otherwise.
            stats.netType = NetworkUtil.isWifi(App.context) ? 1
                    : (NetworkUtil.isMobile(App.context) ? 3 : -1);
            ServerAddress[] serverAddr = HttpUtils.resolveServerAddresses(myUrl);
            // The first resolved address supplies both the cdn host name and the ip and port
            // reported later; without one, cdn falls back to the URL's host.
            if (serverAddr != null && serverAddr.length > 0) {
                stats.cdn = serverAddr[0].address.getHostName();
                stats.serverAddress = serverAddr[0];
            } else {
                stats.cdn = HttpUtils.getHost(myUrl);
            }
            // Without this flag reportWatchDog would skip the stat.
            stats.shouldReport = true;
            configureConnection(conn, requestMsg, stats);
            conn = handleRedirect(conn, requestMsg, stats);
            responseCode = conn.getResponseCode();
            state = toErrorCode(responseCode);
            // Only 200 and 206 count as success; any other final status is reported as a failure
            // and null is returned.
            if (responseCode == 200 || responseCode == 206) {
                return conn;
            }
            Logger.info("ConnectTask index:%d,error response code:%d,url=%s",
                    index, Integer.valueOf(responseCode), requestMsg.url);
            stats.ifSuc = 1;
            // aliveTime runs from stats.startTime until the response was rejected.
            stats.aliveTime = (int) (System.currentTimeMillis() - stats.startTime);
            conn.disconnect();
            reportWatchDog(stats);
            return null;
        } catch (Exception e) {
            Logger.error(e);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // Two tasks are equal when their index matches, whatever their subclass or URL.
        if (obj == null || !(obj instanceof ConnectTask)) {
            return false;
        }
        ConnectTask task = (ConnectTask) obj;
        return this.index == task.index;
    }
}
