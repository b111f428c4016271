/*
 * Posts the Notification carried in a broadcast intent only if it still matches a stored note. A
 * match needs the Title, Desc and date extras to equal, ignoring case, the fields at positions 2,
 * 3 and 5 of one entry from BibleDatabase.getNotes. Any error while loading or comparing leaves
 * found false, so nothing is posted. Each post takes the current time in milliseconds, cast to
 * int, as its id, so repeated posts do not replace each other.
 */
package notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bible.database.BibleDatabase;

import java.util.ArrayList;

public class NotificationReceiver extends BroadcastReceiver {
	public static String notificationIdKey="notification";
	public static String notificationKey="notification";
	/**
	 * Reset to false at the start of each onReceive, so a match from an earlier broadcast never
	 * carries over.
	 */
	Boolean found = false;
	BibleDatabase dbHelper;
	 public static int notificationCount = 0;
	 public void onReceive(Context context, Intent intent) {
		 NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		 Notification notification = intent.getParcelableExtra(notificationKey);
		 found = false;
		 try {
			 
			 ArrayList<ArrayList<String>> notificationItems ; 
			 dbHelper = new BibleDatabase(context);
	        notificationItems = dbHelper.getNotes();
	        String title = intent.getExtras().getString("Title");
			String desc = intent.getExtras().getString("Desc");
			String date = intent.getExtras().getString("date");
			if(notificationItems.size() == 0){
				found = false;
			}
	        // Only show the notification if it still matches a stored entry
	        for (int i = 0; i < notificationItems.size(); i++) {
        	   ArrayList<String> nItem = notificationItems.get(i);
        	   String notification_title = nItem.get(2);
        	   String notification_desc = nItem.get(3);
        	   String notification_date = nItem.get(5);
        		// title is the receiver of the first call, so a missing Title extra throws, and
        		// the catch then leaves found false.
        		if(title.equalsIgnoreCase(notification_title) && notification_desc.equalsIgnoreCase(desc) && notification_date.equalsIgnoreCase(date)){
        			found = true;
        			break;
        		}else
        			found = false;
        		
        	   } 
		} catch (Exception e) {
			e.printStackTrace();
		}
	        
		 	int id = intent.getIntExtra(notificationIdKey, notificationCount);
		 	notificationCount = notificationCount + 1;
		 	notificationIdKey = notificationIdKey + notificationCount;
	        // The cast keeps only the low 32 bits of the millisecond count, so the id may be
	        // negative.
	        int uniqueint = (int) System.currentTimeMillis();
	        if(found)
	        notificationManager.notify(uniqueint, notification);
	    }
	 }
