package db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Vector;

/**
 * Rows of String fields kept in a text file: one row per line, fields separated by a tab, UTF-8.
 * A missing file is an empty table; changes reach the file only through save().
 */
public class Table
{
	String path;
	int fieldCount;
	Vector rows=new Vector();
	/**
	 * Row numbers (Integer) found by the last executeQuery; null when no query result stands.
	 */
	Vector found=null;
	int queryField;
	String queryValue;

	public Table(String path, int fieldCount)
	{
		this.path=path;
		this.fieldCount=fieldCount;
		File f=new File(path);
		if (!f.exists()) return;
		try
		{
			BufferedReader in=new BufferedReader(new InputStreamReader(new FileInputStream(f),"UTF-8"));
			String line;
			while ((line=in.readLine())!=null) rows.add(line.split("\t",-1));
			in.close();
		}catch (IOException e) { Log.error("Cannot read "+path,e); }
	}

	public void save()
	{
		try
		{
			Writer out=new OutputStreamWriter(new FileOutputStream(path),"UTF-8");
			for (int i=0;i<rows.size();i++)
				out.write(String.join("\t",(String[])rows.get(i))+"\n");
			out.close();
		}catch (IOException e) { Log.error("Cannot write "+path,e); }
	}

	/**
	 * Counts all rows of the table, also after a query.
	 */
	public int rowCount()
	{
		return rows.size();
	}

	public String getString(int row, int col)
	{
		return ((String[])rows.get(row))[col];
	}

	public int getInt(int row, int col)
	{
		return Integer.parseInt(getString(row,col));
	}

	/**
	 * A row past the end first grows the table with rows of empty fields.
	 */
	public void setString(int row, int col, String value)
	{
		while (row>=rows.size())
		{
			String[] empty=new String[fieldCount];
			Arrays.fill(empty,"");
			rows.add(empty);
		}
		((String[])rows.get(row))[col]=value;
	}

	/**
	 * While a query result stands, pos counts the found rows; otherwise the rows of the table.
	 */
	public String[] getRow(int pos)
	{
		return (String[])rows.get(rowIndex(pos));
	}

	/**
	 * Replaces the row that getRow(pos) returns.
	 */
	public void setRow(int pos, Object[] values)
	{
		String[] row=new String[values.length];
		for (int i=0;i<values.length;i++) row[i]=values[i].toString();
		rows.set(rowIndex(pos),row);
	}

	/**
	 * pos is a row of the table. Found row numbers are not shifted, so insert at the end or
	 * query again.
	 */
	public void insertRow(int pos, String[] values)
	{
		rows.insertElementAt(values,pos);
	}

	int rowIndex(int pos)
	{
		if (found==null) return pos;
		return ((Integer)found.get(pos)).intValue();
	}

	/**
	 * Drops the last query result; setValue then names the field to match.
	 */
	public void beginQuery()
	{
		found=null;
	}

	/**
	 * Rows whose field equals value.toString() will be found; compare 1 (equals) is the only
	 * comparison.
	 */
	public void setValue(int field, Object value, int compare)
	{
		queryField=field;
		queryValue=value.toString();
	}

	public void executeQuery()
	{
		found=new Vector();
		for (int i=0;i<rows.size();i++)
			if (getString(i,queryField).compareTo(queryValue)==0) found.add(Integer.valueOf(i));
	}

	public int foundCount()
	{
		return found.size();
	}
}
