/*
 * Describes one column for Oracle using OracleFieldTypeGrammar2, whose slot index is kept in
 * typeIndex; OracleFieldTypeGrammar is consulted only by toCustomName to turn a normal name into
 * an Oracle name. isString, getCheckedValue and stringValue depend on typeIndex, which
 * toCustomName and toNormalName set. readable, sizeChangeable and defaultSize look the slot up
 * again by name.
 */
package sqlGrammar;

/**
 * 类似Transact-SQL字段类型
 */

public class OracleFieldType extends FieldType {

	public String[] customs(){
		return OracleFieldTypeGrammar2.customs;
	}

	private String[] grammarCustoms(){
		return OracleFieldTypeGrammar.customs;
	}

	/**
	 * Returns the default size of the first slot whose normal name equals getNormalName, or 1 when
	 * none matches; DECIMAL hits slot 9 and gives 11.
	 */
	public int defaultSize(){
		for (int i=0;i<normals().length;i++){
			if (normals()[i].compareTo(getNormalName())!=0){continue;}
			if (i<normals().length){
				return defaultSizes()[i];
			}
			break;
		}
		return 1;
	}


	private int[] defaultSizes(){
		return OracleFieldTypeGrammar2.defaultSizes;
	}
	public int field_defaultSize(int index){
		return OracleFieldTypeGrammar2.defaultSizes[index];
	}


    public boolean field_identityable(int index){
		return false;
	}
    public boolean field_precisionExist(int index){
		return OracleFieldTypeGrammar2.precisionExists[index];
	}
    public boolean field_primaryable(int index){
		return OracleFieldTypeGrammar2.primaryables[index];
	}
    public boolean field_readable(int index){
		return OracleFieldTypeGrammar2.readables[index];
	}
    public boolean field_scaleExist(int index){
		return OracleFieldTypeGrammar2.scaleExists[index];
	}
    public boolean field_sizeChangeable(int index){
		return OracleFieldTypeGrammar2.sizeChangeables[index];
	}




	/**
	 * Null is rejected only for a readable, non-nullable column, and with report false every
	 * rejection returns null instead of throwing. Branches follow the OracleFieldTypeGrammar2
	 * slots: CHAR (2) and VARCHAR2 (12) use charLengthCheck, NCHAR (7) and NVARCHAR2 (10) use
	 * ncharLengthCheck, and NUMBER (9) uses toStringDecimal. DATE (4) and LONG (5) pass unchanged,
	 * and the other slots yield null.
	 */
	public String getCheckedValue(String value,boolean report)throws Exception{
		if ((value==null)&&readable()&&(!nullAble)){
		  if (report){
			   throw new Exception("字段"+this.fieldName+"不能为空");
		  }else{
			  return null;
		  }
		}
		if (value==null){
			return null;
		}
		if ((value!=null)&&(!readable())){
		   if (report){
			   throw new Exception("无法填写字段"+this.fieldName);
		   }else{
		       return null;
		   }
		}
		if (typeIndex==0){
		    return null;
		}else if (typeIndex==1){
			return null;
		}
		else if (typeIndex==2){
			return charLengthCheck(value,report);
		}
		else if (typeIndex==3){
			return null;
		}
		else if (typeIndex==4){
			return value;
		}
		else if (typeIndex==5){
			return value;
		}
		else if (typeIndex==6){
			return null;
		}
		else if (typeIndex==7){
			return ncharLengthCheck(value,report);
		}
		else if (typeIndex==8){
			return null;
		}
		else if (typeIndex==9){
			return toStringDecimal(value,precision,scale);
		}
		else if (typeIndex==10){
			return ncharLengthCheck(value,report);
		}
		else if (typeIndex==11){
			return null;
		}
		else if(typeIndex==12){
			return charLengthCheck(value,report);
		}

		return value;
	}



	public boolean isString(){
		return OracleFieldTypeGrammar2.isStrings[typeIndex];

	}
	private String[] normals(){
		return OracleFieldTypeGrammar2.normals;
	}
	private String[] grammarNormals(){
		return OracleFieldTypeGrammar.normals;
	}

	/**
	 * Compares getCustomName exactly against upper-case names, so a lower-case name finds no slot
	 * and yields false.
	 */
	public boolean readable(){
		for (int i=0;i<customs().length;i++){
			if (customs()[i].compareTo(getCustomName())!=0){continue;}
			if (i<customs().length){
				return readables()[i];
			}
			break;
		}
		return false;
	}
	private boolean[] readables(){
		return OracleFieldTypeGrammar2.readables;
	}
	public boolean sizeChangeable(){
		for (int i=0;i<customs().length;i++){
			if (customs()[i].compareTo(getCustomName())!=0){continue;}
			if (i<customs().length){
				return sizeChangeables()[i];
			}
			break;
		}
		return false;
	}
	private boolean[] sizeChangeables(){
		return OracleFieldTypeGrammar2.sizeChangeables;
	}
	/**
	 * A column AGE of NUMBER with precision 10 and scale 2 gives AGE NUMBER(10,2). A
	 * size-changeable VARCHAR2 of size 50 gives NAME VARCHAR2(50), and NOT NULL follows when
	 * nullAble is false.
	 */
	public String stringValue(){
		String value=fieldName + " " + getCustomName();
		if (sizeChangeable()){
			value += "(" + size + ")";
		} else if(typeIndex==9){
			if ((precision>0)&&(scale<=0)){
				value += "(" + precision + ")";
			}else if((precision>0)&&(scale>0)){
				value += "(" + precision + "," + scale + ")";
			}
		}
		if (!nullAble){
			value += " NOT NULL";
		}
		return value;
	}
    /**
     * Translates in two steps: INT sits at slot 8 of OracleFieldTypeGrammar, and its Oracle name
     * NUMBER is then found at slot 9 here, so typeIndex becomes 9 and NUMBER is returned. A name
     * with no match comes back unchanged, with typeIndex untouched.
     */
    public String toCustomName(String normalName){
		for (int i=0;i<grammarNormals().length;i++){
	        if (grammarNormals()[i].compareTo(normalName)!=0){continue;}
			for (int j=0;j<customs().length;j++){
				if (customs()[j].compareTo(grammarCustoms()[i])!=0){continue;}
				typeIndex=j;
				return customs()[j];
			}
			return normalName;
		}
		return normalName;
	}

    /**
     * NUMBER sets typeIndex to 9 and returns DECIMAL; a name not in the table is returned as
     * given.
     */
    public String toNormalName(String customName){
		for (int i=0;i<customs().length;i++){
        if (customs()[i].compareTo(customName)!=0){continue;}
        typeIndex=i;
			if (i<normals().length){
        return normals()[i];
			}
			break;
   }
        return customName;
    }

    public String[] typeList(){
		return customs();
	}
    /**
     * After charSwitch, values of string slots are wrapped in single quotes and others are
     * returned as charSwitch left them.
     */
    public String valueExp(String value){
		value=this.charSwitch(value);
		if (value==null){return null;}
		if (!isString()){return value;}
			return "'" + value + "'";
	}
}
