import com.mongodb.BasicDBObject;
import com.mongodb.BulkWriteOperation;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class DatabaseMenu implements ActionListener {
	
	protected JMenu menu = new JMenu(strings[0]);
	protected JMenuItem migrateItem;
	protected JMenuItem statsItem;
	
	public static int loopFlag;
	private static final String[] strings;
	
	static {
		String[] encoded = new String[] { "01\u001c=\u0004\u0015#\r", "1(\u00183\u0014\u0000p\u001c3F9?\u0006;\u00090\u0012", "9?\u0006;\u00090\u0012H\u001f\u0009\u0018<\r?\u0012\u001d?\u0006|%\u001b%\u0006(\u0015", "0\"\u0007,\u0016\u001d>\u000f|\u0002\u0015$\u0009>\u0007\u00075H", "Q#Fy\u0015NpM8F\u0010?\u000b)\u000b\u0011>\u001c/", "\u0018?\u000b=\n\u001c?\u001b(", "=>\u000c9\u001eT3\u001a9\u0007\u00005\u000c|N\u0019#AfF", "0?\u000b)\u000b\u0011>\u001c/F\u001d>\u001b9\u0014\u00005\u000c|N\u0019#AfF", ",", "-", "\u0000\"\u0009?\u0003\u0007", "+9\u000c", "61\u001c?\u000eT9\u0006/\u0003\u0006$\r8F\\=\u001bu\\T", "", "&?\u001f/F\u001d>\u001b9\u0014\u00005\u000c|N\u0019#AfF", "1(\u00183\u0014\u00009\u0006;F\u0000?H\u0011\u0009\u001a7\u0007\u0018$T4\u0009(\u0007\u00161\u001b9F" };
		strings = new String[encoded.length];
		
		// Each character is masked with a repeating five-value XOR sequence
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 5) {
				case 0:
					mask = 116;
					break;
				case 1:
					mask = 80;
					break;
				case 2:
					mask = 104;
					break;
				case 3:
					mask = 92;
					break;
				default:
					mask = 102;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			strings[n] = new String(chars).intern();
		}
	}
	

	/** Construct a new menu */
	public DatabaseMenu(JMenuBar parentMenuBar) {
		
		try {
			
			migrateItem = createMenuItem(menu, strings[1]);
			statsItem = createMenuItem(menu, strings[2]);

			parentMenuBar.add(menu);
			
		} catch (Exception e) {

			ErrorLog.report(e);
		}
	}
	
	
	/** Constructs a JMenuItem using the specified label, and adds it to the specified menu */
	protected JMenuItem createMenuItem(JMenu hostMenu, String menuLabel) {
		
		JMenuItem item = null;
		
		try {

			item = new JMenuItem(menuLabel);
			hostMenu.add(item);
			item.addActionListener(this);
			
		} catch (Exception e) {

			ErrorLog.report(e);
			item = null;
		}
		
		return item;
	}


	/** Deletes any database(s) with the specified name (ignoring case) */
	protected void dropMatchingDatabases(MongoClient client, String dbName) {

		try {

			List<String> dbNames = client.getDatabaseNames();
			
			for (String s : dbNames) {
				
				if (s.equalsIgnoreCase(dbName)) {
					
					System.out.println(strings[3] + s);
					client.dropDatabase(s);
				}
			
				if (DatabaseMenu.loopFlag != 0) break;
			}

		} catch (Exception e) {

			ErrorLog.report(e);
		}

	}


	/** Inserts all of the records in the specified DataTable3 into MongoDB */
	protected void insertRows(DB mongoDB, DataTable3 dataTable) {
		
		try {
	
			// Open the collection and initialize the bulk writer
			long start = System.currentTimeMillis();

			DBCollection collection = mongoDB.getCollection(dataTable.getName());
			BulkWriteOperation bulkOp = collection.initializeUnorderedBulkOperation();
			
			// Iterate through rows
			int keyIdx = dataTable.getColumnIndex(dataTable.getName() + strings[13]);
			
			for (int rowIdx = 0; rowIdx < dataTable.getRowCount(); rowIdx++) {
						
				// Create a new row
				int key = dataTable.getInt(rowIdx, keyIdx);
				BasicDBObject dbRow = new BasicDBObject(strings[11], key);

				// Add contents of row
				for (int colIdx = 0; colIdx < dataTable.getColumnCount(); colIdx++ ) {
						
					String colName = dataTable.getColumnName(colIdx);
					Object obj = dataTable.getDouble(rowIdx, colIdx);
					dbRow = dbRow.append(colName, obj);
					
					if (DatabaseMenu.loopFlag != 0) break;
				}

				bulkOp.insert(dbRow);

				if (DatabaseMenu.loopFlag != 0) break;
			}

			// Perform write operation
			bulkOp.execute();

			long elapsed = System.currentTimeMillis() - start;
			System.out.println(strings[14] + elapsed );
		
		} catch (Exception e) {

			ErrorLog.report(e);
		}
	}
	
	
	
	/** Inserts all of the documents in the specified DataTable into MongoDB, in batches */
	protected void insertDocuments(DB mongoDB, DataTable dataTable) {
		
		try {
			
			long start = System.currentTimeMillis();

			DBCollection collection = mongoDB.getCollection(dataTable.getName());
			
			// Bulk writer, replaced after each batch
			BulkWriteOperation bulkOp = null;
			
			int batch = 0;
			int batchSize = 20000;
			long start0 = 0;
			
			for (long rowIdx = 0; rowIdx < dataTable.getRowCount(); rowIdx++) {
				
				if (bulkOp == null) {
				
					bulkOp = collection.initializeUnorderedBulkOperation();
					batch++;

					start0 = System.currentTimeMillis();
				}
				
				BasicDBObject dbRow = new BasicDBObject(strings[11], rowIdx);

				for (int colIdx = 0; colIdx < dataTable.getColumnCount(); colIdx++ ) {
						
					String colName = dataTable.getColumnName(colIdx);
					Object obj = dataTable.getDouble((int) rowIdx, colIdx);
					dbRow = dbRow.append(colName, obj);
					
					if (DatabaseMenu.loopFlag != 0) break;
				}
					
				bulkOp.insert(dbRow);

				if (++batch > batchSize) {
					
					batch = 0;
					bulkOp.execute();

					long simElapsed = System.currentTimeMillis() - start0;
					System.out.println(strings[12] + simElapsed);
					
					bulkOp = null;
					
				}
				
				if (DatabaseMenu.loopFlag != 0) break;
				
			}

			if (batch > 0) {
				bulkOp.execute();
			}
			
			long elapsed = System.currentTimeMillis() - start;
			System.out.println(strings[7] + elapsed );
			
			this.ensureIndex(collection, strings[8]);
			
			this.ensureIndex(collection, strings[9]);

			
		} catch (Exception e) {

			ErrorLog.report(e);
		}
		
	}
	
	
	/** Ensure that the specified field is indexed */
	protected void ensureIndex(DBCollection collection, String key) {

		try {

			long start = System.currentTimeMillis();
			collection.createIndex( new BasicDBObject(key, 1) );
			
			long elapsed = System.currentTimeMillis() - start;
			System.out.println(strings[6] + elapsed );
			
			
		} catch (Exception e) {

			ErrorLog.report(e);
		}
		
	}	



	/** 
	 * Drops the configured MongoDB database and re-inserts the application's tables.
	 */
	protected void migrateData() {
		
		try {
			
			// Fetch the application context
			AppContext app = AppContext.getInstance();
			
			MongoClient mongoClient = new MongoClient( strings[5] , 27017 );

			// Delete any existing database(s) with this name
			this.dropMatchingDatabases(mongoClient, app.getCurrentName());

			// Re-connect to this database
			DB mongoDB = mongoClient.getDB( app.getCurrentName() );
			
			System.out.println(strings[15] + app.getCurrentName());

			this.insertDocuments(mongoDB, app.getSecondTable());
			
			this.insertRows(mongoDB, app.getFirstTable());
			
			this.insertDocuments(mongoDB, app.getTableSource().getTable());

			
		} catch (Exception e) {
			ErrorLog.report(e);
		}
		
	}
	
	
	
	/** Prints the document count of every collection in the attached MongoDB */
	protected void printCollectionCounts() {
		
		try {

			MongoClient mongoClient = new MongoClient( strings[5] , 27017 );
	
			List<String> dbNames = mongoClient.getDatabaseNames();
			
			// Loop through databases
			for (String dbNm : dbNames) {
				
				System.out.println(" ");
				
				DB mongoDB = mongoClient.getDB(dbNm);
				Set<String> tbNames = mongoDB.getCollectionNames();
				
				// Loop through collections
				for (String colNm : tbNames) {
	
					DBCollection coll = mongoDB.getCollection(colNm);
					long count = coll.count();
	
					String pattern = strings[4];
	
					String fmt = String.format(pattern, dbNm, colNm, (int) count);
					System.out.println(fmt);
					
					if (DatabaseMenu.loopFlag != 0) break;
				}
	
				if (DatabaseMenu.loopFlag != 0) break;
			}
			
		} catch (Exception ex) {

			ErrorLog.report(ex);
		}
		
	}


	
	/** React to menu events */
	@Override
	public void actionPerformed(ActionEvent evt) {
		
		try {
			
			AppContext.getInstance();
		
			ActionTracker.getInstance().recordAction();

			// Count DB records
			if (evt.getSource() == statsItem) {

				this.printCollectionCounts();
				
			// Re-create the database
			} else {
				
				if (evt.getSource() == migrateItem) {
					
					this.migrateData();
					
				}

			}
			
		} catch (Exception e) {
			
			ErrorLog.report(e);
		}
		
	}
	
}
