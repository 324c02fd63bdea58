/*
 * Builds, once at class load, a 25-slot table of KingBase column types held in parallel static
 * arrays that share one index. Each slot pairs a KingBase type name (customs) with a normal name
 * (normals) and adds a default size and flags for size change, readability, identity, primary key,
 * precision and scale. The static block sizes every array first and then fills slot after slot
 * through add, so a lookup by name finds the other attributes at the same index. Custom names
 * repeat, such as INTEGER at 8, 9 and 17.
 */
package sqlGrammar;

/**
 * Title: KingBaseFieldTypeGrammar
 * Description:KingBase 字段属性列表
 */

class KingBaseFieldTypeGrammar {

	/**
	 * The one-element arrays are replaced in the static block, so after loading every array has
	 * length 25.
	 */
	public static String[] customs = {""};
	public static String[] normals = {""};
    public static int[] defaultSizes;
	public static boolean[] sizeChangeables;
	public static boolean[] readables;
	public static boolean[] identityables;
	public static boolean[] primaryables;
	public static boolean[] precisionExists;
	public static boolean[] scaleExists;

	static{
    	try{
    		 // Must be at least the highest slot index plus one; a larger index fails inside add,
    		 // is printed there and leaves that slot null or false.
    		 int sum=25;
		     customs = new String[sum];
		     normals = new String[sum];
		     defaultSizes = new int[sum];
		     sizeChangeables = new boolean[sum];
		     readables = new boolean[sum];
		     identityables = new boolean[sum];
		     primaryables = new boolean[sum];
		     precisionExists = new boolean[sum];
			 scaleExists = new boolean[sum];

		     add(0,"BIGINT","BIGINT",8,false,true,true,true);
	     	 add(1,"BYTEA","BINARY",10,true,false,false,true);
		     add(2,"BOOLEAN","BIT",1,false,true,false,true);
		     add(3,"CHAR","CHAR",10,true,true,false,true);
		     add(4,"DATE","DATETIME",8,false,true,false,true);

		     // The ten-argument form is used only where precision and scale apply, here DECIMAL
		     // and NUMERIC.
		     add(5,"DECIMAL","DECIMAL",9,false,true,true,true,true,true);

		     add(6,"DOUBLE","FLOAT",11,false,true,false,true);
		     add(7,"BLOB","IMAGE",16,true,false,false,true);
		     add(8,"INTEGER","INT",4,false,true,true,true);


		     add(9,"INTEGER","MONEY",8,false,true,false,true);
		     add(10,"CHAR","NCHAR",10,true,true,false,true);
		     add(11,"TEXT","NTEXT",16,true,false,false,true);


		     add(12,"NUMERIC","NUMERIC",9,false,false,true,true,true,true);

		     add(13,"VARCHAR","NVARCHAR",50,true,true,false,true);
		     add(14,"DOUBLE","REAL",4,false,true,false,true);
		     add(15,"DATE","SMALLDATETIME",4,false,true,false,true);
		     add(16,"SMALLINT","SMALLINT",2,false,true,true,true);
		     add(17,"INTEGER","SMALLMONEY",4,false,true,false,true);
		     add(18,"VARCHAR","SQL_VARIANT",0,false,false,false,true);

		     add(19,"TEXT","TEXT",16,false,false,false,true);
		     add(20,"TIMESTAMP","TIMESTAMP",8,false,true,false,true);

		     add(21,"TINYINT","TINYINT",1,false,true,true,true);

		     add(22,"VARCHAR","UNQUEIDENTIFIER",16,false,true,false,true);
		     add(23,"BLOB","VARBINARY",10,true,false,false,true);
		     add(24,"VARCHAR","VARCHAR",50,true,true,false,false);




    	} catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * Writes one slot across all arrays and upper-cases both names, so later exact comparisons see
     * upper case. An exception, such as an index of sum or more, is printed, and the arrays after
     * the failing write keep their defaults.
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
        } catch(Exception e){
        	e.printStackTrace();
        }
    }
    /**
     * Shorter form for types without precision or scale; it passes false for both.
     */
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



}
