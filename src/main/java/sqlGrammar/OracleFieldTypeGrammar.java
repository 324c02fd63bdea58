/*
 * Builds at class load a 25-slot table that maps each normal name (normals) to an Oracle column
 * type (customs). Default size and flags for size change, readability, identity, primary key,
 * precision and scale sit in parallel static arrays that share one index. OracleFieldType uses its
 * customs and normals to turn a normal name into an Oracle name. Many slots map to NUMBER or
 * VARCHAR2.
 */
package sqlGrammar;

/**
 * Title: OracleFieldTypeGrammar
 * Description:Oracle 字段属性列表
 */

class OracleFieldTypeGrammar {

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
    		 // Must cover indexes 0 to 24; a slot past it fails inside add, where the error is
    		 // printed and the slot stays empty.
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

		     // Names are given in lower case but stored upper-cased by add, so NUMBER is what
		     // lookups see.
		     add(0,"number","BIGINT",8,false,true,true,true);
	     	 add(1,"raw","BINARY",50,true,false,false,true);
		     add(2,"number","BIT",1,false,true,false,true);
		     add(3,"char","CHAR",10,true,true,false,true);
		     add(4,"date","DATETIME",8,false,true,false,true);

		     add(5,"number","DECIMAL",9,false,true,true,true,true,true);

		     add(6,"number","FLOAT",11,false,true,false,true);
		     // LONG RAW keeps its space, and OracleFieldType's second lookup must match it
		     // exactly.
		     add(7,"long raw","IMAGE",16,true,false,false,true);
		     add(8,"number","INT",4,false,true,true,true);


		     add(9,"number","MONEY",8,false,true,false,true);
		     add(10,"nchar","NCHAR",10,true,true,false,true);
		     add(11,"nclob","NTEXT",16,true,false,false,true);


		     add(12,"number","NUMERIC",9,false,false,true,true,true,true);

		     add(13,"nvarchar2","NVARCHAR",50,true,true,false,true);
		     add(14,"number","REAL",4,false,true,false,true);
		     add(15,"date","SMALLDATETIME",4,false,true,false,true);
		     add(16,"number","SMALLINT",2,false,true,true,true);
		     add(17,"number","SMALLMONEY",4,false,true,false,true);
		     add(18,"varchar2","SQL_VARIANT",0,false,false,false,true);

		     add(19,"clob","TEXT",16,false,false,false,true);
		     add(20,"varchar2","TIMESTAMP",8,false,true,false,true);

		     add(21,"number","TINYINT",1,false,true,true,true);

		     add(22,"varchar2","UNQUEIDENTIFIER",16,false,true,false,true);
		     add(23,"raw","VARBINARY",50,true,false,false,true);
		     add(24,"varchar2","VARCHAR",50,true,true,false,false);

    	} catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * An exception, such as a null name or an index of sum or more, is printed, and arrays written
     * before it keep their new values.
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
     * Used for types without precision or scale; only DECIMAL and NUMERIC go through the
     * ten-argument form.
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
