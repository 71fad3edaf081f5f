// Stand-in for the luckydog SDK's RefreshAction: the coin count comes from the URL in luckydog.url.
package com.cs.bd.luckydog.core.data.action;

import com.cs.bd.luckydog.core.data.bean.RefreshResult;

import flow.frame.async.Task;

import java.net.URL;
import java.util.Scanner;

public class RefreshAction {

    public Task<RefreshResult> create() {
        return new Task<RefreshResult>() {

            @Override
            protected RefreshResult run() throws Exception {
                URL url = new URL(System.getProperty("luckydog.url", "http://localhost:8723/refresh"));
                try (Scanner in = new Scanner(url.openStream())) {
                    return new RefreshResult(in.nextInt());
                }
            }
        };
    }
}
