/*
 * One row edit: zero-based result row index, plus parallel column-name and value arrays.
 */
package contactTypes;

import java.io.Serializable;

public class UpdateType implements Serializable
{
//字段，值对应，index表示行值
 public        int                   index = -1;
 public        String[]              field = null;
 public        String[]              value = null;
}
