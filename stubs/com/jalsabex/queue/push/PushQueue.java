// Stand-in for the maker's queue library (com.jalsabex.queue), which no registry serves: hands a
// request to the queue registered under its instance and group ids.
package com.jalsabex.queue.push;

import com.jalsabex.queue.thread.AbstractQueue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushQueue {

	private static final Map<String, AbstractQueue<?, ?>> QUEUES = new ConcurrentHashMap<>();

	public static void register(String instanceId, String groupId, AbstractQueue<?, ?> queue) {
		QUEUES.put(instanceId + "/" + groupId, queue);
	}

	/**
	 * Returns at once; the queue processes the request on one of its worker threads.
	 */
	public static void pushNotify(String instanceId, String groupId, Object request) {
		QUEUES.get(instanceId + "/" + groupId).push(request);
	}
}
