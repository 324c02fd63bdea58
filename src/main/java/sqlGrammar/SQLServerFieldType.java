/*
 * Gives a field SQL Server behaviour: type-name mapping, value quoting, column declaration and
 * value checking, all driven by the parallel tables in SQLServerFieldTypeGrammar. toCustomName and
 * toNormalName find a type by exact name and store its row in typeIndex. isString, readable and
 * getCheckedValue read whatever typeIndex was last stored. defaultSize and sizeChangeable instead
 * search by getNormalName on each call. getCheckedValue maps a raw value to a valid one, throwing
 * or falling back to a boundary value depending on report.
 */
package sqlGrammar;

/**
 * 该类描述了SQL字段类型的基本信息，但没有描述具体的字段，<br>
 * 该类汇总了MSSQL数据库所有的字段类类型<br>
 * 这里的值是MSSQL支持的
 * 
 * 注意默认值不能为空！否则正常的数据可能反而被转为空串
 * 
 * 比如 现在Access到MSSQL（默认的值是默认值！！）
 * 于是如果超出范围，则真实值显示为空串
 */
public  class SQLServerFieldType extends FieldType {

	/**
	 * 得到指定类型的自定义字符串<br>
	 * 如：varchar
	 *
	 * @param _normalName
	 * @return
	 */
	public String toCustomName(String _normalName)
	{
		// Linear search with an exact, case-sensitive match against the upper-cased table names; a
		// hit also sets typeIndex, and a miss returns the input unchanged and leaves typeIndex as
		// it was.
		for(int i=0;i<normals().length;i++)if(normals()[i].compareTo(_normalName)==0){typeIndex = i;if(i<customs().length)return customs()[i];else break;}
		return _normalName;
	}

	/**
	 * 得到指定类型的基本字符串<br>
	 * 如：VARCHAR
	 *
	 * @param _customName
	 * @return
	 */
	public String toNormalName(String _customName)
	{
		// Same lookup in the other direction, e.g. "UNIQUEIDENTIFIER" gives "UNQUEIDENTIFIER" and
		// sets typeIndex to 22.
		for(int i=0;i<customs().length;i++)if(customs()[i].compareTo(_customName)==0){typeIndex = i;if(i<normals().length)return normals()[i];else break;}
		return _customName;
	}

	/**
	 * 得到指定类型的值表达字符串
	 *
	 * @param r_value
	 * @return
	 */
	public String valueExp(String r_value)
	{
		// A null from charSwitch stays null, which makes insert_SQL, update_SQL and where_SQL
		// leave the column out.
		String value = charSwitch(r_value);
		//null开头处理多余的内容这里不考虑
		if(value == null)
		{
			return null;
		}
		// Only rows added with adds in the grammar table are quoted, so CHAR, DATETIME or TEXT
		// values come out as 'x' while INT values stay bare.
		if(!isString())return value;
		return "'"+value+"'";
	}
	/**
	 * 该类型所属的所有的sql自定义类型名称
	 *
	 * @return
	 */
	public String[] typeList()
	{
		return customs();
	}
	
	/**
	 * 自定义词汇（除去常规的关键词外）
	 * @return
	 */
	public String[] customs()
	{
		return SQLServerFieldTypeGrammar.customs;
	}
	
	/**
	 * 返回类型的声明，主要为声明字段使用<br>
	 * 例如：如果是varchar，那到底是varchar（1000）还是varchar（2000）？
	 * @return
	 */
	public String stringValue()
	{
		// Builds the column declaration used by createTable_SQL in a fixed order: name and custom
		// type, then size, IDENTITY and NOT NULL. A size-changeable type with size 50 gets "(50)".
		// For DECIMAL and NUMERIC, precision 10 with scale 0 gives "(10)", precision 10 with scale
		// 2 gives "(10,2)", and precision 0 adds nothing.
		String value = fieldName + " "+ getCustomName();
		//如果类型需要大小描述
		if(sizeChangeable())
		{
			value += "("+size+")";
		}
		else if(getNormalName().toUpperCase().compareTo("DECIMAL") == 0
				||getNormalName().toUpperCase().compareTo("NUMERIC") == 0)
		{
			//利用精度与小数字段来描述大小
			if(this.precision > 0 && this.scale <= 0)
				value += "("+this.precision+")";
			else if(this.precision > 0 && this.scale > 0)
				value += "("+this.precision+","+this.scale+")";
		}
		
		if(identity)
			value += " IDENTITY";
		
		if(!nullAble)
			value += " NOT NULL";
		return value;
	}
	
	/**
	 * 是否是字符串
	 * @return
	 */
	public boolean isString()
	{
		// Reads the row stored in typeIndex, so it follows the last name lookup, not
		// getNormalName.
		return SQLServerFieldTypeGrammar.isStrings[typeIndex];
	}
	public boolean readable()
	{
		return readables()[typeIndex];
	}
	
	/**
	 * 得到字段的默认大小
	 * @return
	 */
	public int defaultSize()
	{
		// Searches by getNormalName on each call; no match gives 1, while DECIMAL gives 9 and
		// VARCHAR gives 50.
		for(int i=0;i<normals().length;i++)if(normals()[i].compareTo(getNormalName())==0){if(i<normals().length)return defaultSizes()[i];else break;}
		return 1;
	}
	
	/**
	 * 字段的快速存取类
	 */
	public int field_defaultSize(int fieldTypeIndex)
	{
		// These accessors take an explicit row index into the grammar table instead of typeIndex.
		return SQLServerFieldTypeGrammar.defaultSizes[fieldTypeIndex];
	}
	public boolean field_sizeChangeable(int fieldTypeIndex)
	{
		return SQLServerFieldTypeGrammar.sizeChangeables[fieldTypeIndex];
	}
	public boolean field_readable(int fieldTypeIndex)
	{
		return SQLServerFieldTypeGrammar.readables[fieldTypeIndex];
	}
	public boolean field_identityable(int fieldTypeIndex)
	{
		return SQLServerFieldTypeGrammar.identityables[fieldTypeIndex];
	}
	public boolean field_primaryable(int fieldTypeIndex)
	{
		return SQLServerFieldTypeGrammar.primaryables[fieldTypeIndex];
	}
	public boolean field_precisionExist(int fieldTypeIndex)
	{
		return SQLServerFieldTypeGrammar.precisionExists[fieldTypeIndex];
	}
	public boolean field_scaleExist(int fieldTypeIndex)
	{
		return SQLServerFieldTypeGrammar.scaleExists[fieldTypeIndex];
	}
	
	private int[] defaultSizes()
	{
		return SQLServerFieldTypeGrammar.defaultSizes;
	}
	private boolean[] sizeChangeables()
	{
		return SQLServerFieldTypeGrammar.sizeChangeables;
	}
	private boolean[] readables()
	{
		return SQLServerFieldTypeGrammar.readables;
	}
	
	/**
	 * 是否是可以任意改变的大小
	 * @return
	 */
	public boolean sizeChangeable()
	{
		// No match gives false; in the table only BINARY, CHAR, NCHAR, NVARCHAR, VARBINARY and
		// VARCHAR are size-changeable.
		for(int i=0;i<normals().length;i++)if(normals()[i].compareTo(getNormalName())==0){if(i<normals().length)return sizeChangeables()[i];else break;}
		return false;
	}
	
	private String[] normals()
	{
		return SQLServerFieldTypeGrammar.normals;
	}
	/**
	 * 返回字段的值是否合法，如果不合法，会抛异常<br>
	 * 注意这里的合法性的退避规则为<br>
	 * 一、null原样返回<br>
	 * 二、在数值范围内<br>
	 * 这个report指定的是在出错的情况下是否抛出异常，否则返回退避值
	 */
	public String getCheckedValue(String value,boolean report) throws Exception
	{
		// A missing value on a readable NOT NULL column is an error only when report is set;
		// otherwise null is returned just below.
		if(value == null && readable() && !nullAble && report)
			throw new Exception("字段"+this.fieldName+"不能为空");
		
		//所有非空串的东西都不转化
		if(value == null)
			return null;
		// Unreadable types such as BINARY, IMAGE, TEXT and SQL_VARIANT cannot take a value: with
		// report set this throws, otherwise it returns null.
		if(value != null && !readable())
		{
			if(report)
				throw new Exception("无法填写字段"+this.fieldName);
			else
				return null;
		}
		// The branches follow the row order of SQLServerFieldTypeGrammar, so reordering that table
		// changes which check each type gets.
		if(typeIndex == 0) //BIGINT
		{
			// The value is normalised by toStringInteger and checked by compareStringInteger
			// against the BIGINT bounds given as strings.
			String newValue = toStringInteger(value);
			if(compareStringInteger(newValue,"-9223372036854775808")<0)
			{
				if(report)throw new Exception("数字值不能小于-9223372036854775808");
				else return "-9223372036854775808";
			}
			else if(compareStringInteger(newValue,"9223372036854775807")>0)
			{
				if(report)throw new Exception("数字值不能大于9223372036854775807");
				else return "9223372036854775807";
			}
			else
				return newValue;
		}
		else if(typeIndex == 1) //BINARY
		{
			return null;
		}
		else if(typeIndex == 2) //BIT
		{
			String newValue = toStringInteger(value);
			// BIT accepts only a normalised "1" or "0"; anything else throws or falls back to "0".
			if(newValue.length()==1&&newValue.charAt(0)=='1')
			{
				return "1";
			}
			else if(newValue.length()==1&&newValue.charAt(0)=='0')
			{
				return "0";
			}
			else
			{
				if(report)throw new Exception("字段"+this.fieldName+"只能为0或是1");
				else return "0";
			}
		}
		else if(typeIndex == 3) //CHAR
		{
			// CHAR and VARCHAR go through charLengthCheck, and NCHAR and NVARCHAR through
			// ncharLengthCheck.
			return charLengthCheck(value,report);
		}
		else if(typeIndex == 4) //DATETIME
		{
			// Date, float, money and similar types are returned as given, without checks.
			return value;
		}
		else if(typeIndex == 5) //DECIMAL
		{
			// DECIMAL and NUMERIC are formatted using this field's precision and scale.
			return toStringDecimal(value,precision,scale);
		}
		else if(typeIndex == 6) //FLOAT
		{
			return value;
		}
		else if(typeIndex == 7) //IMAGE
		{
			return null;
		}
		else if(typeIndex == 8) //INT
		{
			// Out-of-range values are clamped when report is off: an INT value of "3000000000"
			// returns "2147483647".
			String newValue = toStringInteger(value);
			if(compareStringInteger(newValue,"-2147483648")<0)
			{
				if(report)throw new Exception("数字值不能小于-2147483648");
				else return "-2147483648";
			}
			else if(compareStringInteger(newValue,"2147483647")>0)
			{
				if(report)throw new Exception("数字值不能大于2147483647");
				else return "2147483647";
			}
			else
				return newValue;
		}
		else if(typeIndex == 9) //MONEY
		{
			return value;
		}
		else if(typeIndex == 10) //NCHAR
		{
			return ncharLengthCheck(value,report);
		}
		else if(typeIndex == 11) //NTEXT
		{
			return null;
		}
		else if(typeIndex == 12) //NUMERIC
		{
			return toStringDecimal(value,precision,scale);
		}
		else if(typeIndex == 13) //NVARCHAR
		{
			return ncharLengthCheck(value,report);
		}
		else if(typeIndex == 14) //REAL
		{
			return value;
		}
		else if(typeIndex == 15) //SMALLDATETIME
		{
			return value;
		}
		else if(typeIndex == 16) //SMALLINT
		{
			String newValue = toStringInteger(value);
			if(compareStringInteger(newValue,"-32768")<0)
			{
				if(report)throw new Exception("数字值不能小于-32768");
				else return "-32768";
			}
			else if(compareStringInteger(newValue,"32767")>0)
			{
				if(report)throw new Exception("数字值不能大于32767");
				else return "32767";
			}
			else
				return newValue;
		}
		else if(typeIndex == 17) //SMALLMONEY
		{
			return value;
		}
		else if(typeIndex == 18) //SQL_VARIANT
		{
			return value;
		}
		else if(typeIndex == 19) //TEXT
		{
			return value;
		}
		else if(typeIndex == 20) //TIMESTAMP
		{
			return value;
		}
		else if(typeIndex == 21) //TINYINT
		{
			String newValue = toStringInteger(value);
			// TINYINT has no negative range: with report off, "-5" gives "0" and "300" gives
			// "255".
			if(compareStringInteger(newValue,"0")<0)
			{
				if(report)throw new Exception("数字值不能小于0");
				else return "0";
			}
			else if(compareStringInteger(newValue,"255")>0)
			{
				if(report)throw new Exception("数字值不能大于255");
				else return "255";
			}
			else
				return newValue;
		}
		else if(typeIndex == 22) //UNQUEIDENTIFIER
		{
			return value;
		}
		else if(typeIndex == 23) //VARBINARY
		{
			return null;
		}
		else if(typeIndex == 24) //VARCHAR
		{
			return charLengthCheck(value,report);
		}
		else
		{
			//如果没有识别出是什么类型，就原样返回
			return value;
		}
	}
}
