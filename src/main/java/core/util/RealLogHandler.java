/*
 * Implements the LogHandler operations by writing each record as bytes to the inherited stream
 * _os; the screen and file enable and disable calls do nothing, and write failures are reported on
 * standard output instead of being thrown.
 */
package core.util;

import java.io.IOException;

public class RealLogHandler extends LogHandler{
     public  void flush (){
		 try{
		 	 _os.flush();
		 }catch (Exception e){}
			
     }

     public  void disableScreenOutput (){
		// No output on screen
     }

   
     public  void enableScreenOutput (){
		// No output on screen
     } 
     
     public  void log (String source, String msg, int trivia){
		byte[] mb;

		// With source "net", msg "up" and trivia 2 the record is ":2:net:up", encoded in the
		// platform default charset.
		mb = new String (":" + trivia + ":" + source + ":" + msg).getBytes();
		try {
		     _os.write(mb,0,mb.length);
		}catch (Exception e){
			System.out.println("Error occurred in RealLogHandler.log()");
			e.printStackTrace();
		}		
     }

     public  void logln(String source, String msg, int trivia){
		byte[] mb;

		log (source, msg, trivia);
		mb = new String ("\n").getBytes();
		try {
		  _os.write(mb,0,mb.length);
		} catch (Exception e){
			System.out.println("Error occurred in RealLogHandler.logln()");
			e.printStackTrace();
		}
     }


     public  void disableFileOutput (){
          // No File Output   
     }

     public  void enableFileOutput (){
          // No File Output   
     }

     public RealLogHandler() throws IOException {
	 
     }
}
