/*
 * Base for engine-specific column types: each instance holds one column's name, size, nullability,
 * identity, key flag, precision and scale, plus its type under two names, the engine's own
 * (customName) and a shared problem-domain name (normalName). Setting either name derives the
 * other through the subclass's toNormalName or toCustomName, and sameValue relies on this to move
 * a column to another engine: it copies the attributes and re-derives the engine name.
 * loadFieldType fills an instance from JDBC result-set metadata. The static helpers treat numbers
 * as strings: toStringInteger extracts a signed digit string, toStringDecimal cuts it to precision
 * and scale, and compareStringInteger orders such strings without parsing them.
 */
package sqlGrammar;

import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

/**
 * <p>Title: 字段类型类</p>
 *
 * <p>Description: 定义了字段类型的公共方法</p>
 */


public abstract class FieldType implements Serializable {
    /**
     * Kept in the caller's case after trimming, while the lookup into normalName uses the
     * upper-cased form.
     */
    private String customName;
    /**
     * Set together with customName by setCustomName and setNormalName, so the two stay paired.
     */
    private String normalName;

    /**
     * Its meaning depends on the check that uses it: a byte limit in charLengthCheck, a character
     * limit in ncharLengthCheck, a bit count for fixed bit strings in subclasses.
     */
    public int size;
    public String fieldName;
    public boolean identity;
    public boolean nullAble=true;
    public boolean primary;
    public int precision;
    public int scale;
    /**
     * Static, so every FieldType shares one value; CreateFieldType overwrites it, and the last
     * call wins for all existing instances.
     */
    private static int grammar=0;
    /**
     * Position of the current type in the subclass's type list; subclasses set it during name
     * lookups and branch on it. It stays 0 until a lookup matches.
     */
    protected int typeIndex;

    /**
     *
     * @param grammarIndex 选择的数据库的引擎，按列表顺序从0～N
     * @return
     */
    public FieldType sameValue(int grammarIndex){
       // customName is not copied but re-derived from the target engine's tables via
       // setNormalName, so normalName must be non-null here.
       FieldType newType=GrammarFactory.CreateFieldType(grammarIndex);
       newType.setNormalName(this.normalName);
       newType.size=this.size;
       newType.nullAble=this.nullAble;
       newType.identity=this.identity;
       newType.fieldName=this.fieldName;
       newType.precision=this.precision;
       newType.scale=this.scale;
       newType.primary=this.primary;
       return newType;
    }


    /**
     * 获得该类型能够显示/插入/修改
     * @return
     */
    public abstract boolean readable();

    /**
     * precision and scale of -1 mean "not given": a check of precision > 0 adds no "(p,s)" suffix,
     * and a negative scale keeps no fraction digits in toStringDecimal. primary starts true, but
     * loadFieldType resets it to false.
     */
    public FieldType(){
        identity=false;
        primary=true;
        precision=-1;
        scale=-1;
        fieldName=null;
    }
    /**
     * 获得该类型字符串，例如：name char(8) not null
     * @return
     */
    public abstract String stringValue();

    /**
     * 获得当前引擎下该类型的全部类型列表
     * @return
     */
    public abstract String[] typeList();

    /**
     * 获得当前选择类型对应在问题域的问题域名称
     * @return
     */
    public String getNormalName() {
        return normalName;
    }

    /**
     * 获得当前选择类型对应在当前引擎下的名称
     * @return
     */
    public String getCustomName() {
        return customName;
    }

    /**
     * 获得当前选择的数据库引擎
     * @return
     */
    public int getGrammar() {
        return grammar;
    }

    /**
     * 获得指定值在SQL语句中的表达式
     * @param value
     * @return
     */
    public abstract String valueExp(String value);

    /**
     * 获得相应引擎的所有类型列表
     * @return
     */
    public abstract String[] customs();

    /**
     * 获得指定类型在问题域的类型名称
     * @param _customName
     * @return
     */
    public abstract String toNormalName(String _customName);

    /**
     * 获得指定类型在当前引擎下的类型名称
     * @param _normalName
     * @return
     */
    public abstract String toCustomName(String _normalName);

    /**
     * 获得当前类型的默认大小
     * @return
     */
    public abstract int defaultSize();

    /**
     * 获得当前类型是否允许修改大小
     * @return
     */
    public abstract boolean sizeChangeable();

    /**
     * KingBaseFieldType.valueExp wraps the value in single quotes only when this returns true.
     */
    public abstract boolean isString();

    /**
     * 按类型列表中的索引获得各项类型属性
     */
    public abstract int field_defaultSize(int index);

    /**
     * As with the other field_* methods, index is a position in typeList(), not typeIndex; it lets
     * a caller query a type before one is chosen.
     */
    public abstract boolean field_identityable(int index);

    public abstract boolean field_precisionExist(int index);

    public abstract boolean field_primaryable(int index);

    public abstract boolean field_readable(int index);

    public abstract boolean field_scaleExist(int index);

    public abstract boolean field_sizeChangeable(int index);

    /**
     * 设置当前类型的类型名称
     * @param _customName
     */
    public void setCustomName(String _customName) {
        // Only the first word is kept, e.g. " varchar(20) not null" becomes "varchar(20)". After
        // trim there is no leading space, so i is either -1 or positive.
        _customName=_customName.trim();
        int i=_customName.indexOf(" ");
        if(i>0){_customName=_customName.substring(0,i);}//只保留第一个空格之前的部分
        this.customName=_customName;
        // The upper-cased name is passed, so the subclass table lookup sees one case regardless of
        // how the driver or user spelled it.
        this.normalName=toNormalName(_customName.toUpperCase());
    }

    /**
     *
     * @param grammar 当前选择的数据库引擎 ，按顺序从0～N
     */
    void setGrammar(int grammar) {
        // Package-private, and it writes the static field, so it changes the engine reported by
        // getGrammar on every instance.
        FieldType.grammar = grammar;
    }

    /**
     * 设置当前类型的问题域名称
     * @param _normalName
     */
    public void setNormalName(String _normalName) {
        this.normalName = _normalName;
        // _normalName must not be null, since it is upper-cased before the lookup.
        this.customName=toCustomName(_normalName.toUpperCase());
    }

    public String toString(){
        // Can return null: the constructor leaves fieldName null until it is assigned or loaded.
        return this.fieldName;
    }

    /**
     * index is the 1-based JDBC column number. tableName and stmt are not read here; subclasses
     * that override this method use them.
     */
    public void loadFieldType(ResultSetMetaData rsmd,int index,String tableName,Statement stmt)throws Exception{
        fieldName=rsmd.getColumnName(index);
        size=rsmd.getColumnDisplaySize(index);
        // Must run before readable() below, because readability is looked up from the customName
        // set here.
        this.setCustomName(rsmd.getColumnTypeName(index));
        identity=rsmd.isAutoIncrement(index);
        // columnNullableUnknown counts as not nullable.
        nullAble=(rsmd.isNullable(index)==ResultSetMetaData.columnNullable);
        // Metadata carries no key information, so every loaded column starts as non-key.
        primary=false;//先默认为false
        // Non-readable types get 0 for both precision and scale instead of the driver's values.
        if(this.readable()){
            precision=rsmd.getPrecision(index);
            scale=rsmd.getScale(index);
        }else{
            precision=0;
            scale=0;
        }
    }


    public abstract String getCheckedValue(String initialValue,boolean report)throws Exception;

    /**
     * 按字节数检查长度，超长时报错或截断
     */
    protected String charLengthCheck(String value,boolean report)throws Exception{
        // Length is counted in bytes of the platform default charset, so with a multi-byte charset
        // a value can exceed size while having fewer than size characters. With ASCII text, size 4
        // and "abcdef" give "abcd" when report is false.
        byte[] oldByte=value.getBytes();
        int len=oldByte.length;
        if(len>size){
            if(report){
                throw new Exception("字段" + fieldName + "长度不能大于" + size);
            }
            byte[] newByte=new byte[size];
            for(int i=0;i<size;i++){
                newByte[i]=oldByte[i];
            }
            return new String(newByte);
        }
        return value;
    }

    /**
     * 按字符数检查长度，超长时报错或截断
     */
    protected String ncharLengthCheck(String value,boolean report)throws Exception{
        // Counts UTF-16 chars: size 2 and "abc" give "ab" when report is false, or an exception
        // when report is true.
        if(value.length()>size){
            if(report){
                throw new Exception("字段" + fieldName + "长度不能大于" + size);
            }
            return value.substring(0,size);
        }
        return value;
    }

    /**
     * Doubles each single quote for use inside an SQL string literal, in two passes: the first
     * sizes the output, the second fills it. "O'Brien" has 7 chars and one quote, so count is 8
     * and the result is "O''Brien". A null input or a non-readable type gives null.
     */
    protected String charSwitch(String s){
        if(this.readable()&&s!=null){
            int count=0;
            for(int i=0;i<s.length();i++){
                if(s.charAt(i)=='\''){count++;}
                count++;
            }
            char[] temp=new char[count];
            count=0;
            for(int i=0;i<s.length();i++){
                if(s.charAt(i)=='\''){temp[count]='\'';count++;}
                temp[count]=s.charAt(i);count++;
            }
            return new String(temp);
        }
        return null;
    }

    /**
     * Digits before the first nonzero digit and all non-digit characters are skipped; a '-' before
     * the first nonzero digit makes the result negative, and a '-' after it ends the scan.
     * "a-0012b3-4" gives "-123". Input with no nonzero digit and no '-' gives "0".
     */
    public static String toStringInteger(String str){
        int len=0;
        char ch;
        boolean firstRead=false,positive=true;
        for(int i=0;i<str.length();i++){
            ch=str.charAt(i);
            if(ch<='9'&&ch>'0'){
                firstRead=true;
                len++;
            }else if(firstRead&&ch=='0'){
                len++;
            }else if(str.charAt(i)=='-'){
                if(firstRead)break;
                else {
                    positive=false;
                }
            }
        }
        // Reserves one slot for the sign, which the second pass writes first.
        if(positive==false)len++;
        if(len==0)return "0";
        char[] newValue=new char[len];
        firstRead=false;
        len=0;
        if(positive==false){
            newValue[0]='-';
            len++;
        }
        // Must apply the same rules as the first pass, so that it fills exactly the len slots
        // counted above.
        for(int i=0;i<str.length();i++){
            ch=str.charAt(i);
            if(ch<='9'&&ch>'0'){
                firstRead=true;
                newValue[len]=ch;
                len++;
            }else if(firstRead&&ch=='0'){
                newValue[len]=ch;
                len++;
            }else if((str.charAt(i)=='-')&&firstRead){
                break;
            }
        }
        return new String(newValue);
    }

    /**
     * Keeps the last precision digits of the integer part, with its sign, and the first scale
     * fraction digits, cutting without rounding. For example, "12345.6789" with precision 3 and
     * scale 2 gives "345.67". With no '.', the whole string is the integer part.
     */
    public static String toStringDecimal(String str,int precision,int scale){
        if(str==null)return null;
        int point=str.indexOf('.');
        if(point==-1)point=str.length();
        String strInteger,tempStrInteger=toStringInteger(str.substring(0,point));
        // sign is 1 for a negative result, so the '-' is excluded from the digit count and
        // re-attached in front. "-12345" with precision 3: length 6, 6-1-3 = 2 ≥ 0, giving "-" +
        // "345".
        int tempStrIntegerLen=tempStrInteger.length(),sign=tempStrInteger.startsWith("-")?1:0;
        if(tempStrIntegerLen-sign-precision>=0){
            strInteger=tempStrInteger.substring(0,sign)+tempStrInteger.substring(tempStrIntegerLen-precision,tempStrIntegerLen);
        }else {
            // Fewer digits than precision: the integer part is kept whole.
            strInteger=tempStrInteger;
        }

        String strReal="";
        char ch;
        int length=0;
        // Sizing pass: counts fraction digits up to scale, skipping non-digits. With no '.', point
        // equals the length and neither loop runs.
        for(int i=point+1;i<str.length();i++){
            ch=str.charAt(i);
            if(ch>='0'&&ch<='9'){
                if(length>=scale)break;
                length++;
            }
        }
        char[] newStr=new char[length];
        length=0;
        for(int i=point+1;i<str.length();i++){
            ch=str.charAt(i);
            if(ch>='0'&&ch<='9'){
                if(length>=scale)break;
                newStr[length]=ch;
                length++;
            }
        }
        strReal=new String(newStr);
        // With no kept fraction digits, the '.' is dropped too, so "12." or a scale of 0 gives
        // only the integer part.
        if(strReal.length()==0){
            return strInteger;
        }else {
            return strInteger+"."+strReal;
        }
    }

    /**
     * 字符串strInt1与strInt2的大小比较
     * @param strInt1 整型的字符串表示
     * @param strInt2 整型的字符串表示
     * @return 如果strInt1大于strInt2返回值为1，如果两者相等返回值为0，如果strInt1小于strInt2返回值为-1；
     * 特别注意：如果有一个串不是整型的字符串表示结果无意义
     */
    public static int compareStringInteger(String strInt1,String strInt2){
        // Both strings must be non-empty. They are right-aligned into equal-length arrays padded
        // with '0' and compared digit by digit, so leading zeros do not change the result.
        int len1=strInt1.length(),len2=strInt2.length();
        int i,len=(len1>len2)?len1:len2;
        char[] ch1 = new char[len],ch2=new char[len];
        boolean isPositive=true;
        // Both negative: the '-' at index 0 is skipped in the copies and the outcome is inverted.
        // "-12" vs "-5" pads to "012" and "005", the middle digit 1 > 0 gives -1, so -12 < -5.
        if(strInt1.charAt(0)=='-'&&strInt2.charAt(0)=='-'){
            for(i=0;i<len;i++){
                ch1[i]='0';
                ch2[i]='0';
            }
            for(i=1;i<len1;i++){
                ch1[len-i]=strInt1.charAt(len1-i);
            }
            for(i=1;i<len2;i++){
                ch2[len-i]=strInt2.charAt(len2-i);
            }
            isPositive=false;
        }else if(!(strInt1.charAt(0)!='-'&&strInt2.charAt(0)=='-')){
            if(strInt1.charAt(0)=='-'&&strInt2.charAt(0)!='-'){
                return -1;
            }else {
                for(i=0;i<len;i++){
                    ch1[i]='0';
                    ch2[i]='0';
                }
                // Neither is negative, so the whole strings are copied, including index 0.
                for(i=1;i<=len1;i++){
                    ch1[len-i]=strInt1.charAt(len1-i);
                }
                for(i=1;i<=len2;i++){
                    ch2[len-i]=strInt2.charAt(len2-i);
                }
            }
        }else {
            return 1;
        }

        for(i=0;i<len;i++){
            if(ch1[i]>ch2[i]){
                if(isPositive)return 1;
                else return -1;
            }else if(ch1[i]<ch2[i]){
                if(isPositive)return -1;
                else return 1;
            }
        }
        return 0;
    }

}
