/*
 * Splits an SQL script into statements at each semicolon that lies outside a single-quoted value
 * or a "--" comment. getDivided scans with the shared pos cursor and calls passValue or
 * passComment to jump over those regions.
 */
package sqlGrammar;

import java.util.LinkedList;

class SQLDivider
{

    public SQLDivider()
    {
        pos = 0;
        text = null;
    }

    /**
     * Each piece runs from just after the previous semicolon up to the next one, and text after
     * the last semicolon is not returned. Example: "a;'x;y';b;" yields a, 'x;y' and b.
     */
    public String[] getDivided(String text)
    {
        this.text = text;
        pos = 0;
        LinkedList temp = new LinkedList();
        int last = 0;
        while (pos < text.length())
        {
            if (text.charAt(pos) == '\'')
            {
                passValue();
                continue;
            }
            if (text.charAt(pos) == '-')
            {
                if (pos + 1 < text.length() && text.charAt(pos + 1) == '-')
                {
                    passComment();
                    continue;
                }
            }
            if (text.charAt(pos) == ';')
            {
                temp.add(text.substring(last, pos));
                last = pos + 1;
            }
            pos++;
        }
        String stmts[] = new String[temp.size()];
        int i = 0;
        while (temp.size() > 0)
            stmts[i++] = (String)temp.removeFirst();
        return stmts;
    }

    // skips a "--" comment up to and including the next CRLF
    private void passComment()
    {
        // A comment ended by a lone LF runs on to the next CRLF; at the end of the text pos passes
        // the length, which stops the main loop.
        while (text.length() > pos && (text.charAt(pos) != '\r' || pos + 1 >= text.length() || text.charAt(pos + 1) != '\n'))
            pos++;
        pos += 2;
    }

    // skips a quoted value including both quotes
    private void passValue()
    {
        // An unterminated quote consumes the rest of the text.
        pos++;
        while (text.length() > pos && text.charAt(pos) != '\'')
            pos++;
        pos++;
    }

    /**
     * Cursor into text, advanced by getDivided and by both skip helpers.
     */
    private int pos;
    private String text;
}
