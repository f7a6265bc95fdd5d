// Stand-in for the maker's queue library (com.jalsabex.queue), which no registry serves: a queue
// that runs each pushed request through process on up to numberOfThread() worker threads.
package com.jalsabex.queue.thread;

import com.jalsabex.queue.push.PushQueue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AbstractQueue<Req, Res> {

	private final ThreadPoolExecutor workers;

	protected AbstractQueue() {
		workers = new ThreadPoolExecutor(numberOfThread(), numberOfThread(), 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
		// Idle workers end, so a program whose main has returned exits once its entries are done.
		workers.allowCoreThreadTimeOut(true);
		PushQueue.register(instanceId(), groupId(), this);
	}

	@SuppressWarnings("unchecked")
	public void push(Object request) {
		workers.execute(() -> {
			try {
				process((Req) request);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		});
	}

	protected abstract Res process(Req request);

	protected abstract String groupId();

	protected abstract String instanceId();

	protected abstract int numberOfThread();
}
