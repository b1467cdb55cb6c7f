package db;

/**
 * A row of String fields; subclasses give the number of fields.
 */
public abstract class Record
{
	String[] fields;

	public abstract int fieldCount();

	public Record()
	{
		fields=new String[fieldCount()];
	}

	public Record(String[] params)
	{
		fields=params;
	}

	public String getField(int i)
	{
		return fields[i];
	}

	public void setField(int i, String value)
	{
		fields[i]=value;
	}

	public String[] getFields()
	{
		return fields;
	}
}
