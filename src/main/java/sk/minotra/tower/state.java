/*
 * Stores the shared Globals values in one record of the RMS_GLOBALS record store. saveGlobals
 * deletes the whole store first and writes a fresh record of ints: money, top score, three
 * graphics costs, ten bird costs and then the two selections. loadGlobals reads the first
 * enumerated record in that same order, so the two methods must change together. If the store is
 * missing or a read fails, Globals keeps its defaults or whatever values were read before the
 * failure.
 */
package sk.minotra.tower;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class state {
	
	private static RecordStore  rsobj_loadsave = null;		
	
	static void saveGlobals()
	{
        int i;
		String rstoreName = "RMS_GLOBALS";
		
		// Deleting first means the store holds a single record, so the first id that loadGlobals
		// enumerates is the latest save.
		deleteGlobals(); 
		
		try
		{
			 rsobj_loadsave = RecordStore.openRecordStore(rstoreName, true);	
			 
			 ByteArrayOutputStream byte_output = new ByteArrayOutputStream();
			 DataOutputStream data_output = new DataOutputStream(byte_output);

			 // save money and top score
			 data_output.writeInt(Globals.iGlobalMoney);
             data_output.writeInt(Globals.iMaxScore);
             
			 // save costs
			 for(i = 0; i < 3; i ++){
		    	 data_output.writeInt(Globals.graphicsCost[i]);
			 }
			 
			 for(i = 0; i < 10; i ++) {
		    	 data_output.writeInt(Globals.iBirdyCosts[i]);
			 }
			 
             data_output.writeInt(Globals.iSelectedBirdy);
             data_output.writeInt(Globals.iSelectedGraphics);

    		 // The record is 17 ints, 2 + 3 + 10 + 2, which is 68 bytes.
    		 rsobj_loadsave.addRecord(byte_output.toByteArray(), 0, byte_output.toByteArray().length);
	    	 
			 rsobj_loadsave.closeRecordStore();
		}
		catch(Exception e)
		{
		    // A failed save deletes the store, so the next load keeps whatever values Globals
		    // already holds.
		    deleteGlobals();
		}
		finally
		{
			if(rsobj_loadsave != null) try{rsobj_loadsave.closeRecordStore();}catch(Exception e){}
		}
	}
	
	static void loadGlobals()
	{
        int i;
		try
		{
             // false means a missing store throws instead of being created, and the catch below
             // leaves Globals unchanged.
             rsobj_loadsave = RecordStore.openRecordStore("RMS_GLOBALS", false);

             RecordEnumeration recEnum;
			 recEnum = rsobj_loadsave.enumerateRecords(null, null, false);

			 // With no records, nextRecordId throws and the whole load is skipped.
			 int num_id = recEnum.nextRecordId();
			  
			 byte[] getbyte = rsobj_loadsave.getRecord(num_id);
			 DataInputStream getdata = new DataInputStream(new ByteArrayInputStream(getbyte));
						 
			 // load money and top score
			 Globals.iGlobalMoney = getdata.readInt();
             Globals.iMaxScore = getdata.readInt();

			 // load costs
			 for(i = 0; i < 3; i ++){
		    	 Globals.graphicsCost[i] = getdata.readInt();
			 }
			 
			 for(i = 0; i < 10; i ++) {
		    	 Globals.iBirdyCosts[i] = getdata.readInt();
			 }
			 
			 Globals.iSelectedBirdy = getdata.readInt();
			 Globals.iSelectedGraphics = getdata.readInt();

			 rsobj_loadsave.closeRecordStore();
		}
		catch(Exception e)
		{

		}
		finally
		{
			if(rsobj_loadsave != null) try{rsobj_loadsave.closeRecordStore();}catch(Exception e){}
		}
        
        System.out.println("load: " + Globals.iGlobalMoney);
	}
	
	static void deleteGlobals()
	{
		String rstoreName = "RMS_GLOBALS";

		try
		{
			RecordStore.deleteRecordStore(rstoreName);			
		}
		catch(Exception e){
		}

	}
}
