/*
 * Builds at class load the 13-slot Oracle type table that OracleFieldType indexes with typeIndex.
 * Each slot holds an Oracle type name, a normal name, a default size, flags for size change,
 * readability, identity, primary key, precision and scale, and isStrings. Slots run alphabetically
 * by Oracle name. add or adds fills each one, and adds also marks it as text.
 */
package sqlGrammar;

/**
 * Title: OracleFieldTypeGrammar2
 * Description:Oracle 字段属性列表
 */

class OracleFieldTypeGrammar2 {

	public static String[] customs = {""};
	public static String[] normals = {""};
    public static int[] defaultSizes;
	public static boolean[] sizeChangeables;
	public static boolean[] readables;
	public static boolean[] identityables;
	public static boolean[] primaryables;
	public static boolean[] precisionExists;
	public static boolean[] scaleExists;
	public static boolean[] isStrings;

	static{
    	try{
    		 // Slot indexes run 0 to 12; the getCheckedValue branches in OracleFieldType rely on
    		 // these positions, so inserting a type shifts them.
    		 int sum=13;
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
             // IMAGE appears at 0, 1 and 6 and TEXT at 3 and 5, so a lookup by normal name stops
             // at the first of each.
             add(0,"bfile","IMAGE",16,false,false,false,false);
             add(1,"blob","IMAGE",16,false,false,false,false);
	     	 adds(2,"char","CHAR",50,true,true,false,true);
		     add(3,"clob","TEXT",16,false,false,false,false);
		     adds(4,"date","DATETIME",8,false,true,false,true);
		     add(5,"long","TEXT",16,false,false,false,false);
		     add(6,"long raw","IMAGE",16,false,false,false,false);
		     adds(7,"nchar","NCHAR",50,true,true,false,true);

		     add(8,"nclob","NTEXT",16,false,false,false,false);

		     // NUMBER is the only slot with precision and scale and the only identity-capable one.
		     add(9,"number","DECIMAL",11,false,true,true,true,true,true);

		     adds(10,"nvarchar2","NVARCHAR",50,true,true,false,true);
		     add(11,"raw","VARBINARY",50,true,false,false,false);
		     adds(12,"varchar2","VARCHAR",50,true,true,false,true);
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
	     	// Cleared on every write, so adds must set the flag after calling add.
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
