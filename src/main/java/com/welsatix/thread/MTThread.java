/*
 * Runs a list of Runnable tasks over and over on one background thread, pausing 1 ms after each
 * pass, until end is called. begin starts the thread and waits for run to report RUN_RUNNING. end
 * sets the quit flag, interrupts and joins, and release stops the thread if needed and drops the
 * task list. The list is copy-on-write, so tasks can be added from other threads while run
 * iterates it.
 */
package com.welsatix.thread;

import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTRunState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MTThread extends Thread
{
	private static final String TAG = "MTThread";
	private volatile MTRunState m_RunState;
	private volatile boolean mIsQuit;
	private List<Runnable> m_RunTaskList;
	
	public MTThread()
	{
		m_RunState = MTRunState.RUN_NONE;
		mIsQuit   = false;
		m_RunTaskList = null;
		m_RunTaskList = new CopyOnWriteArrayList<Runnable>();
	}
	
	public int addTask(Runnable task)
	{
		if (task == null)
			return -19;
		m_RunTaskList.add(task);
		return 0;
	}
	public int begin()
	{
        m_RunState = MTRunState.RUN_STRATE;
        start();
        int timeOut = 0;
        while(MTRunState.RUN_RUNNING != m_RunState)
        {
        	try {
        		Thread.sleep(1);
            } catch (InterruptedException e) {
            	e.printStackTrace();
            	break;
            }
        	// Polling every 1 ms, the wait gives up after about 500 tries and returns -17; an
        	// interrupt ends the wait early and still returns 0.
        	if (++timeOut > 500) {
        		MTLog.e(TAG, "wait running OverTime");
        		return -17;
        	}
        }
        return 0;
    }
	
	 public int end()
	{
		try {
			m_RunState = MTRunState.RUN_STOP;
			mIsQuit = true;
			interrupt();
			join();
		} catch (InterruptedException e) {
                e.printStackTrace();
		}
		return 0;
	}
	 
	 @Override
	public void run()
	{
		 m_RunState = MTRunState.RUN_RUNNING;
		 while (!mIsQuit) {
			 for(int i = 0; i < m_RunTaskList.size(); i++)
			 {
				if (mIsQuit) break;
				Runnable task = m_RunTaskList.get(i);
				if (null != task) {
					task.run();
				}
			 }
			 
			 try{
				 Thread.sleep(1);
			 }catch(InterruptedException e){
				MTLog.e(TAG, "run error");
				e.printStackTrace();
				break;
			 }
		 }
	}

	public void release()
	{
		if(MTRunState.RUN_STOP != m_RunState)
			this.end();
		
		if ( m_RunTaskList != null) {
			m_RunTaskList.clear();
			m_RunTaskList = null;
		}
	}

}
