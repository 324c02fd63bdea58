/*
 * Builds, at class load, a second KingBase type table of 24 slots held in parallel static arrays
 * that share one index. It has the same attributes as the first table plus isStrings, which marks
 * types whose values are text. Slots run in alphabetical order of the KingBase name. add writes a
 * non-string slot, and adds writes the same slot and then flags it as a string. Normal names
 * repeat, for example VARCHAR at 1, 12, 22 and 23.
 */
package sqlGrammar;

/**
 * Title: KingBaseFieldTypeGrammar2
 * Description:KingBase 字段属性列表
 */

class KingBaseFieldTypeGrammar2 {

	public static String[] customs = {""};
	public static String[] normals = {""};
    public static int[] defaultSizes;
	public static boolean[] sizeChangeables;
	public static boolean[] readables;
	public static boolean[] identityables;
	public static boolean[] primaryables;
	public static boolean[] precisionExists;
	public static boolean[] scaleExists;
	/**
	 * True only where the slot was filled through adds; false for every other slot.
	 */
	public static boolean[] isStrings;

	static{
    	try{
    		 // Equals the number of slots, 0 to 23; an index at or above it would fail inside add
    		 // and be printed, not thrown.
    		 int sum=24;
		     customs = new String[sum];
		     normals = new String[sum];
		     defaultSizes = new int[sum];
		     sizeChangeables = new boolean[sum];
		     readables = new boolean[sum];
		     identityables = new boolean[sum];
		     primaryables = new boolean[sum];
		     precisionExists = new boolean[sum];
			 scaleExists = new boolean[sum];
		     isStrings= new boolean[sum];

             add(0,"BIGINT","BIGINT",10,true,true,false,true);
             adds(1,"BIT","VARCHAR",10,true,true,false,true);
             add(2,"BLOB","BLOB",65535,false,false,false,false);
             add(3,"BOOLEAN","BIT",1,false,true,false,true);
             add(4,"BYTEA","BINARY",65535,false,false,false,false);
             adds(5,"CHAR","CHAR",10,true,true,false,true);
             add(6,"CLOB","CLOB",65535,false,false,false,false);
             adds(7,"DATE","DATETIME",10,false,true,false,true);
             // Precision and scale flags are set only for DECIMAL, FLOAT and NUMERIC, through the
             // ten-argument add.
             add(8,"DECIMAL","DECIMAL",10,false,true,false,true,true,true);
             add(9,"DOUBLE","FLOAT",53,false,true,false,true);
             add(10,"FLOAT","FLOAT",24,false,true,false,true,true,true);
             add(11,"INTEGER","INT",10,false,true,false,true);
             add(12,"INTERVAL","VARCHAR",9,false,true,false,true);
             add(13,"NUMERIC","NUMERIC",10,false,true,false,false,true,true);
             add(14,"REAL","FLOAT",24,false,true,false,true);
             add(15,"SMALLINT","SMALLINT",5,false,true,false,true);
             adds(16,"TEXT","TEXT",65535,false,true,false,false);
             adds(17,"TIME","TIME",15,false,true,false,true);
             add(18,"TIMESTAMP","TIMESTAMP",26,false,true,false,true);
             add(19,"TIMESTAMPTZ","TIMESTAMP",26,false,true,false,true);
             adds(20,"TIMETZ","DATETIME",15,false,true,false,true);
             add(21,"TINYINT","TINYINT",3,false,true,false,true);
             // The size here is -1, while every other slot uses a positive default.
             adds(22,"VARBIT","VARCHAR",-1,false,true,false,false);
             adds(23,"VARCHAR","VARCHAR",10,true,true,false,true);





    	} catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * Resets isStrings to false on every write, so a slot counts as a string only if adds sets the
     * flag after this call.
     */
    private static void add(
			int ind,
			String cus,
			String nor,
			int size,
			boolean changeable,
			boolean readable,
			boolean identityable,
			boolean primaryable,
			boolean precisionExist,
			boolean scaleExist
	){
        try{
	    	customs[ind]=cus.toUpperCase();
	    	normals[ind]=nor.toUpperCase();
	    	defaultSizes[ind]=size;
	    	sizeChangeables[ind] = changeable;
	    	readables[ind]=readable;
	    	identityables[ind]  = identityable;
	    	primaryables[ind] = primaryable;
	    	precisionExists[ind]=precisionExist;
			scaleExists[ind]=scaleExist;
	     	isStrings[ind]=false;
        } catch(Exception e){
        	e.printStackTrace();
        }
    }
    private static void add(
			int ind,
			String cus,
			String nor,
			int size,
			boolean changeable,
			boolean readable,
			boolean identityable,
			boolean primaryable

	){
		add(ind,cus,nor,size,changeable,readable,identityable,primaryable,false,false);
	}
	/**
	 * Order matters: the flag is set after add because add clears it, and swapping the two lines
	 * would leave every slot non-string.
	 */
	private static void adds(
			int ind,
			String cus,
			String nor,
			int size,
			boolean changeable,
			boolean readable,
			boolean identityable,
			boolean primaryable

	){
		add(ind,cus,nor,size,changeable,readable,identityable,primaryable);
		isStrings[ind]=true;
	}




}
