/*
 * Exports a list of contacts as one vCard file in the app cache directory, using two threads
 * joined by a bounded queue. The constructor starts an inner reader thread that builds each
 * person's vCard text and offers it to the queue, waiting while ten entries are pending. This
 * thread, once the caller starts it, polls entries and appends them to the file. Both sides
 * synchronize and wait/notify on the queue object. The writer stops after it has taken as many
 * entries as there are people, then reports through the callback whether every write succeeded.
 */
package com.android.contacts.contactpicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.contacts.util.PhoneCapabilityTester;
import com.android.vcard.exception.VCardException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 写Vcard到SD卡功能实现类

 * 实现基本思想：
 * 1、新建一个读取vcard的线程A，
 * 2、将vcard读取后放入一个缓冲队列B，
 * 3、写线程从缓冲队列中取出并写入文件
 */
public class AsyncWriteVcard extends Thread {
	interface OnWriteVcardFinish{
		/**
		 * 本方法将在worker线程中调用，因此如果需要修改ui，请自行用Handler.sendMessage()方法传递到主线程
		 * @param result
		 * @param vcardPath
		 */
		void OnWriteVcardFinished(boolean result,String vcardPath);
	}
		
	/**
	 * Bound on pending vCard strings; the reader blocks when the queue reaches this size.
	 */
	private final int MAX_TODO_LENGTH = 10;//队列里面的最大个数
	private final String vCARD_DIR = "vcard";	// under the app's cache dir
	private final String DEBUG_TAG = "AsyncWriteVcard";
	private final String VCARD_FILE_PREFIX = "";//Vcard文件前缀
	private Queue<String> mToWriteVcardQueue;	//写入Vcard缓存队列
	private ArrayList<Group.Person> mToWritePersonList;	//需要写入下Vcard的联系人
	/**
	 * Only the writer thread increments it, once per polled entry, including empty ones.
	 */
	private int mProcessedCount;							//已经被处理的数量
	private ReadVcardThread mReadVcardThread;		//读取Vcard的线程
	private Context mContext;
	private OnWriteVcardFinish mFinishCallBack;       //写完vcard回调函数
	
	public AsyncWriteVcard(ArrayList<Group.Person> p,Context c,OnWriteVcardFinish callBack){
		mToWritePersonList = p;
		mFinishCallBack = callBack;
		mContext = c;
		mToWriteVcardQueue = new LinkedList<String>();
		mProcessedCount = 0;
		mReadVcardThread = new ReadVcardThread();
		mReadVcardThread.start();//启动读取vcard线程
	}
	
	/**
	 * 是否所有的Vcard都被处理（写入sd卡）
	 */
	private boolean isAllProcessed(){
		// Completion relies on the reader offering exactly one string per person, even when
		// building fails. An empty list counts as done at once, which produces an empty file that
		// is reported as success.
		return mToWritePersonList.size() == mProcessedCount;
	}
	
	/**
	 * 判断队列是否被塞满
	 */
	private boolean isWriteQueueFull(){
		return mToWriteVcardQueue.size() == MAX_TODO_LENGTH;
	}
	
	/**
	 * 判断Vcard写队列是否为空
	 */
	private boolean isWriteQueueEmpty(){
		return mToWriteVcardQueue.isEmpty();
	}
	
	@Override
	public void run() {	
		// The file name is the prefix followed by a two-digit year, month, day, hour, minute and
		// second, with a .vcf extension.
		try{
			//创建文件			
			File vcardFile = new File(new File(mContext.getCacheDir(), vCARD_DIR), String.format("%1$s%2$ty%2$tm%2$td%2$tH%2$tM%2$tS.vcf",VCARD_FILE_PREFIX, new Date()));
			if (!vcardFile.getParentFile().exists()) {
				vcardFile.getParentFile().mkdirs();
			}
			vcardFile.createNewFile();
			FileWriter fw = new FileWriter(vcardFile);
			boolean writeFailed = false;
			
			while(!this.isAllProcessed()){
				synchronized(mToWriteVcardQueue){		
					while(this.isWriteQueueEmpty()){
						try {					
							mToWriteVcardQueue.wait();//队列为空，则等待读取线程执行						
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
					// poll removes the head of the queue. An empty string, produced when building
					// a vCard failed, is skipped but still counted below.
					String tempVcardString = mToWriteVcardQueue.poll();//取出vcard	
					
					if(!TextUtils.isEmpty(tempVcardString)){//只有取得到，才能继续写
						try {
							 fw.write(tempVcardString);
						} catch (IOException e) {
							Log.e(DEBUG_TAG,"3"+e.getMessage());
							// A failed write does not stop the loop; the remaining entries are
							// still consumed, and the failure is only reported through the
							// callback.
							writeFailed = true;
							e.printStackTrace();
						}
					}
					
					mProcessedCount ++;				
					Log.v(DEBUG_TAG, "process"+String.valueOf(mProcessedCount));
					
					// Wakes the reader if it is waiting for space in a full queue.
					mToWriteVcardQueue.notifyAll();//唤醒所有等待队列的线程

				}			
			}
			
			try {
				fw.flush();
			} finally {
				fw.close();
			}
			Log.v(DEBUG_TAG,"write vcard success,file:"+vcardFile.getAbsolutePath());
						
			if(null != mFinishCallBack)
				mFinishCallBack.OnWriteVcardFinished(!writeFailed, writeFailed ? "" : vcardFile.getAbsolutePath());

		}catch(IOException e){
			// Reached when the file cannot be created or opened, or when flush or close fails. The
			// reader is interrupted so it does not keep waiting on a queue that is no longer
			// drained, and failure is reported.
			Log.e(DEBUG_TAG,"2"+e.getMessage());
			e.printStackTrace();		
			try{			
				if(mReadVcardThread.isAlive() || !mReadVcardThread.isInterrupted())
					mReadVcardThread.interrupt();
			}catch (Exception e1) {
				Log.e(DEBUG_TAG,"0"+e1.getMessage());
				e1.printStackTrace();
			}
			
			if(null != mFinishCallBack )
				mFinishCallBack.OnWriteVcardFinished(false, "");
		}
		
	}
	
	/**
	 * Producer: builds the vCard for each person in list order while holding the queue lock, so
	 * the writer cannot poll during a build.
	 */
	class ReadVcardThread extends Thread{
		@Override
		public void run() {		
			String vcard = "";
			VcardIo vcIo = new VcardIo(mContext);
			for(Group.Person p : mToWritePersonList){
				synchronized (mToWriteVcardQueue) {//当写队列已满，则等待			
					while(isWriteQueueFull()){
						try {
							mToWriteVcardQueue.wait();
						} catch (InterruptedException e) {
							Log.e(DEBUG_TAG,"1"+e.getMessage());
							e.printStackTrace();
							// An interruption while waiting ends the reader without offering the
							// remaining people.
							return;
						}
					}		
					
					try {
						// A person with a selected-value map gets only those selected fields;
						// otherwise the whole entry is built.
						if(p.getVCardValueMap() != null){
							vcard = vcIo.buildVCardOnlySelected(p);
						}else{
							vcard = vcIo.createOneEntrybyPerson(p, null);
						}
						
					} catch (VCardException e) {
						// An empty string is still offered, so the writer's count of processed
						// entries reaches the list size.
						vcard = "";
						Log.e(DEBUG_TAG,"build vcard occur exception:"+e.getMessage());
					}

					mToWriteVcardQueue.offer(vcard);
					Log.v(DEBUG_TAG,"initvcard string :"+PhoneCapabilityTester.privacyLogCheck(p.getDisplayName()));
					mToWriteVcardQueue.notifyAll();			
				}
				
			}	
			
			
		}
	}		
}
