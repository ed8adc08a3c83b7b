/*
 * Drives an RFID reader module from an Activity by writing fixed command frames to a serial port
 * and handing back whatever the port returns. onCreate opens the port and starts a polling thread,
 * and each RFID_ method writes one frame through the shared output stream once the port exists.
 * Replies arrive asynchronously through the abstract onDataReceived on that background thread, so
 * subclasses decode them. Separate GPIO calls switch the module's power, and onDestroy stops the
 * reader and closes the port.
 */
package com.jp0762.frid.interfac;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import android_serialport_api.SerialPort;

import com.ctrl.gpio.Ioctl;
import com.example.jp0762_dome.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

public abstract class JBInterface extends Activity{
	   protected SerialPort mSerialPort;
	   protected OutputStream mOutputStream;
	   private InputStream mInputStream;
	   private ReadThread mReadThread; 
	   private boolean begin;
	   /**
	    * Delay in milliseconds taken before a command frame is written, spacing successive
	    * commands sent to the module.
	    */
	   protected int tsleeptime=50;
	   /**
	    * Holds the 16 data bytes of the last write request, zero-padded when the input is shorter.
	    */
	   protected byte[] inBytes;//注意一下 必须以16进制的形式，保存到芯片里面去，读取出来的数据跟以前一样并没有改变
	   //比方说输入：兔子abcdefghijklm  保存的时候，就要将兔子转换为UTF8，就可以了
	    protected byte[] writeBytes;
		//保存数据库数据
	    protected boolean bWriteCardData=false;

	    byte[] poweronANT={0x02,0x04,0x01,0x01,0x04,0x03};
	    byte[] poweroffANT={0x02,0x04,0x01,0x00,0x05,0x03};
	    byte[] setcardA={0x02,0x04,0x05,0x41,0x40,0x03};
		byte[] getcardA={0x02,0x04,0x10,0x10,0x00,0x14,0x03};
	    byte[] get_byteA={0x02,0x0B,0x11,0x00,0x3E,(byte) 0xFF,(byte) 0xFF,(byte) 0xFF,(byte) 0xFF,(byte) 0xFF,(byte) 0xFF,0x24,0x03};
	    // 写卡命令：11字节头 + 16字节数据 + 校验 + 结束符
	    byte[] editeBytes={0x02,0x1B,0x12,0x00,0x3E,(byte) 0xFF,(byte) 0xFF,(byte) 0xFF,(byte) 0xFF,(byte) 0xFF,(byte) 0xFF,
		        0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
		        0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,    0x03};
		

	 
	/**
	 * 打开RFID模块
	 * */
	public void RFID_PowerOnANT() {
		// Write failures are silently dropped, so the caller gets no sign that the command was not
		// sent.
		try {
			if (mSerialPort != null)
				mOutputStream.write(poweronANT);
		} catch (IOException e) {
		}
	}
	
	/**
	 * 关闭RFID模块
	 * */
	public void RFID_PowerOffANT() {
	  try {
		    if (mSerialPort != null)
			    mOutputStream.write(poweroffANT);
		} catch (IOException e) {
		}
	}
	
	
	/**
	 * 设置RFID为14443A读卡模式
	 * */
	public void RFID_set14443A()
	{
		try {
			if (mSerialPort != null)
			{
				// Waiting before the write keeps this command from following the previous one too
				// closely.
				Thread.sleep(tsleeptime);
				mOutputStream.write(setcardA);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * 用来得到当前范围内卡的数目
     *   */
    public void RFID_GetCardNum()
	{
	    try
		 {
	        if (mSerialPort != null)
	        {
			        Thread.sleep(tsleeptime);
				    mOutputStream.write(getcardA);				
		    }	
	     }
	    catch (Exception e)
		{
		      e.printStackTrace();
		 }
	}
	
    
    /**
     * 获得多卡的卡号
     *    */
    public void RFID_GetCardData()
   {
	    try
		 {
	        if (mSerialPort != null)
	        {
			        Thread.sleep(tsleeptime);
				    mOutputStream.write(get_byteA);	
					// The second pause gives the reader time to answer before the caller sends
					// anything else.
					Thread.sleep(tsleeptime);			
		    }	
	     }
	    catch (Exception e)
		{
		      e.printStackTrace();
		 }
	}
	
    
     /**
      * 将数据写入卡数据库中
     */
	public void RFID_WriteCardData(TextView messageText,EditText edit)
	{
	    inBytes=new byte[16];
	    Log.i("info", "输入的数据：" + edit.getText().toString());
	    // Uses the platform default charset, so one non-ASCII character can take several of the 16
	    // bytes.
	    byte[] eBytes=edit.getText().toString().trim().getBytes();
	    if(eBytes.length<=16)
	    {
	    	for (int i=0;i< eBytes.length;i++)
	    	{
	    		inBytes[i]=eBytes[i];
		    }
	    	// The emptiness check runs after copying, and on empty input the method returns before
	    	// touching the port.
	    	if(edit.getText().toString().trim()==null || edit.getText().toString().trim().equals(""))
			{
				messageText.setText(getResources().getString(R.string.Please_input_card_information));
				return;
			}else{
				if(inBytes.length>16)
		    	{
		    		messageText.setText(getResources().getString(R.string.notice_long_write));
		    		return;
		    	} else
	    	     {
		    	    try
					 {
							   bWriteCardData=true;
						        if (mSerialPort != null)
						        {
								        Thread.sleep(tsleeptime);
										// Copies all 16 bytes, so trailing zeros also overwrite
										// data left from an earlier, longer write.
										for(int i=0;i<inBytes.length;i++)
										{
											editeBytes[i+11]=inBytes[i];
										}
										
										// The checksum starts at 0x09 and is XORed with bytes 3
										// through 26, covering the fields after the first three
										// and all data bytes.
										editeBytes[editeBytes.length-2]=(byte)0x09;
										for(int j=3;j<editeBytes.length-2;j++)
										{
											editeBytes[editeBytes.length-2]^=editeBytes[j];
										}
										
										// 0x02、0x03、0x10 需要加 0x10 转义
										int realSize=editeBytes.length;
										// Counts bytes in the data and checksum range that need
										// escaping; for example, one data byte of 0x10 raises
										// realSize from 29 to 30.
										for(int i=11;i<editeBytes.length-1;i++)
										{
											switch(editeBytes[i])
											{
											    case 0x02:
											    case 0x03:
											    case 0x10:
											    realSize++;
											}	
										}
										
										writeBytes = new byte[realSize];
										// The first 11 bytes are copied unescaped.
										for(int i=0;i<11;i++)
											writeBytes[i]=editeBytes[i];
										
										// k tracks the next free slot in writeBytes, advancing by
										// two for each escaped byte and one otherwise.
										int k=11;
										for(int i=11;i<editeBytes.length-1;i++)
										{
											switch(editeBytes[i])
											{
											    case 0x02:
											    case 0x03:
											    case 0x10:
											    	writeBytes[k]=(byte)0x10;
											    	writeBytes[k+1]=editeBytes[i];
											    	k+=2;
											    	break;
											   default:
											   	   writeBytes[k]=editeBytes[i];
											   	   k++;
											   	   break;
											}	
										}
										
										// The end byte is set directly because the escape loop
										// stops before it.
										writeBytes[writeBytes.length-1]=(byte)0x03;
																				
								        mOutputStream.write(writeBytes);
								        Thread.sleep(50);
									}	
				               }
				    catch (Exception e)
								{
									  e.printStackTrace();
									  return;
					            }
				bWriteCardData=true;
	    	      } 
		    }
		 
	     }else{
	    	 messageText.setText(getResources().getString(R.string.notice_long_write));
	     }
	     
	}
	
	/**
	 * 开启RFID电源
	 */
	public void convertRfid()
	{
		Ioctl.convertRfid();
	}
	
	/**
	 * 打开RFID电源
	 */
	public void openRFID()
	{
		Ioctl.activate(17, 1);
	}
	
	/**
	 * 关闭RFID电源
	 */
	public void closeRFID()
	{
		Ioctl.activate(17, 0);
	}
	
	/**
	 * RFID模块电源控制函数
	 * 
	 * 	bPowerOnOff为true时：设置RST和电源后，先将RST拉低再拉高，复位RFID模块
	 * @return 开启是否成功，返回0表示开启成功，返回其它数值表示失败
	 */
	private int RFID_PWR(boolean bPowerOnOff)
	{
		String ctrl_gpio_path = "/dev/ctrl_gpio";
		int ret = 0;
		String str_pwr = "00RFID_CTL";
		String str_rst = "00RFID_RST";
		byte[] buff_pwr = str_pwr.getBytes();
		byte[] buff_rst = str_rst.getBytes();
		
		if (bPowerOnOff == true)
		{// power on, set power_ctrl to 1
			// Index 1 of each command string carries the requested state, '1' for on and '0' for
			// off.
			buff_rst[1] = '1';
			buff_pwr[1] = '1';
		}
		else
		{// power off, set power_ctrl to 0
			buff_pwr[1] = '0';
			buff_rst[1] = '0';
		}
		
	    try {
            // Commands are issued by calling read with the prepared buffers on the control device
            // rather than by writing.
            FileInputStream gpioIn = new FileInputStream(new File(ctrl_gpio_path));
    		// set in idle state
    		gpioIn.read(buff_rst);
    		// set power_ctrl
    		gpioIn.read(buff_pwr);
    		if (bPowerOnOff == true)
    		{
    			// When powering on, reset is held low for 100 ms and then released after another
    			// 100 ms pause.
    			SystemClock.sleep(100);
    			// need toggle reset to get the RFID module working fine
    			buff_rst[1] = '0';
    			// reset low
    			gpioIn.read(buff_rst);
    			SystemClock.sleep(100);
    			// reset high
    			buff_rst[1] = '1';
    			gpioIn.read(buff_rst);
    		}
			gpioIn.close();
	        ret = 0;
        } catch (IOException e) {
            // Any IO failure, including a missing device node, gives -1; success gives 0.
            ret = -1;
        }
		
		return ret;
	    
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 begin=true;

			 try {
				 // The port is opened only once per instance, at 19200 baud on a fixed device
				 // path.
				 if(mSerialPort==null)
				 {
					    String path="/dev/ttyS1";
						int baudrate = 19200;
						if ((path.length() == 0) || (baudrate == -1)) {
							System.out.println("rowan wrong port\n");
							throw new InvalidParameterException();
						}
						try {
							// If opening fails, the streams stay null and every RFID_ command
							// quietly does nothing.
							mSerialPort = new SerialPort(new File(path),baudrate, 0);
							mOutputStream = mSerialPort.getOutputStream();
							mInputStream = mSerialPort.getInputStream();
							mReadThread = new ReadThread();
							mReadThread.start();
						} catch (IOException e) {
							e.printStackTrace();
						}
				 }
			
			} catch (SecurityException e) {

			} catch (InvalidParameterException e) {
			}
	}
	
	public class ReadThread extends Thread{
		
		@Override
		public void run() {
			super.run();
			// Polls every 300 ms while begin is true, and stops early if the input stream is null
			// or a read fails.
			while (begin) {
				try {
					if (mInputStream != null) {
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						int count = mInputStream.available();
						// When nothing is pending, count is 0, read returns 0 and the empty buffer
						// is not passed on.
						byte[] buffer = new byte[count];
						int size = mInputStream.read(buffer);
						if (size > 0) {

							// Runs on this background thread, so implementations must move to the
							// UI thread before touching views.
							onDataReceived(buffer, size);
						}

					} else {
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}
	
	protected abstract void onDataReceived(byte[] buffer, int size);
	@Override
	protected void onDestroy() {
		
		// Clearing begin stops the loop, and interrupt cuts the current sleep short so it ends
		// sooner.
		begin=false;
		if(mReadThread!=null)
		   mReadThread.interrupt();
		Log.i("info", "程序关闭");
		 // Setting the port to null afterwards makes any later command call a no-op.
		 if(mSerialPort != null)
		 {
			 mSerialPort.close();
			 mSerialPort = null;
		 }
		super.onDestroy();
	}
}
