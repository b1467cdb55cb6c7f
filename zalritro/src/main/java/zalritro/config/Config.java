package zalritro.config;

public class Config
{
    /**
     * addEntry and setEntry write the whole table to disk right after each change.
     */
    static db.Table settings=new db.Table("./config/settings",(new ConfigPair()).fieldCount());

    static db.Table history=new db.Table("./config/filehist",1);

    public static String getValue(String key)
    {
        //returns the value of a given configuration variable
        beginAccess();
        // The key is set as the query value between beginQuery and executeQuery; count() then
        // reports how many rows matched.
        setEntryValue(0,key);
        endAccess();
        if (count()==1)
            return getEntry(0).getField(1);
        else if (count()<1)
        {
            //config variable doesn't exists
            db.Log.error("Configuration variable "+key+" not found");
            // A missing key yields the empty string, which getInt turns into 0; with duplicates
            // the first match wins.
            return "";
        }
        else
        {
            //config variable exist twice or more
            db.Log.error("Configuration variable "+key+" found more than once");
            return getEntry(0).getField(1);
        }
    }

    public static boolean hasValue(String key)
    {
        beginAccess();
        setEntryValue(0,key);
        endAccess();
        if (count()>0) return true; else return false;
    }

    public static int getInt(String key)
    {
        //returns the value of a given integer type configuration variable
        int r=0;
        try
        {
        r=Integer.parseInt(getValue(key));
        }catch (RuntimeException e) {
            // getValue runs the query again here, so a missing key logs two not-found errors
            // before this one.
            db.Log.error("Configuration variable "+key+" has no numeric value ("+getValue(key)+")");
        }
        return r;
    }

    public static void setValue(String key, Object value)
    {
        //sets the value of a given configuration variable
        beginAccess();
        setEntryValue(0,key);
        endAccess();
        // Only the first match is overwritten; with no match a new row is appended. A null value
        // throws on toString().
        if (count()==1)
            setEntry(0,new ConfigPair(key,value.toString()));
        else if (count()<1)
        {
            addEntry(new ConfigPair(key,value.toString()));
        }
        else
        {
            db.Log.error("Configuration variable "+key+" found more than once");
            setEntry(0,new ConfigPair(key,value.toString()));
        }
    }

    public static void setInt(String key, int value)
    {
        //sets the value of a given integer type configuration variable
        setValue(key,String.valueOf(value));
    }

    //General list access

    public static void addEntry(ConfigPair cp)
    {
       //adds a keyword and a value
       settings.insertRow(settings.rowCount(),cp.getFields());
       settings.save();
    }

    public static int count()
    {
        //number of keywords found
        return settings.foundCount();
    }

	//File history
	
	public static int historyCount()
	{
		return history.rowCount();
	}
	
	public static String historyItem(int i)
	{
		return history.getString(i,0);
	}
	
	public static String getShortHistory(int i)
	{
		// Long names keep the first 15 and last 40 characters around "<...>", so a 100-character
		// path shows as 15+5+40 = 60 characters.
		if (historyItem(i).length()>60)
			return historyItem(i).substring(0,15)+
					"<...>"+
					historyItem(i).substring(historyItem(i).length()-40);
					else return historyItem(i);
	}

	public static boolean isLongHistory(int i)
	{
		// Uses the same 60-character threshold as getShortHistory.
		if (historyItem(i).length()>60) return true; else return false;
	} 

	/**
	 * Re-adding the name already on top changes nothing; the same name further down is not removed
	 * and stays as a duplicate.
	 */
	public static void addHistory(String name)
	{
		//add new file name to top of file history
		//after possibly deleting last item
		if ((historyCount()==0) || (historyItem(0).compareTo(name)!=0))
		{
			// Rows are copied bottom-up so each one is moved before it is overwritten; the entry
			// at index 4 is dropped, keeping at most 5.
			int i=historyCount()-1;
			while (i>=0)
			{
				String item=history.getString(i,0);
				if (i+1<5) history.setString(i+1,0,item);
				i--;
			}
			history.setString(0,0,name);
			history.save();
		}
	}
	
    
    public static ConfigPair getEntry(int pos)
    {
        //returns an entry
        return new ConfigPair(settings.getRow(pos));
    }
    
    public static void setEntry(int pos, ConfigPair cp)
    {
        //sets a keyword or value
        settings.setRow(pos,cp.getFields());
        settings.save();
    }
    
    public static void setEntryValue(int field,Object value)
    {
        //sets a value
        settings.setValue(field,value,1);
    }
    
    public static void beginAccess()
    {
        settings.beginQuery();
    }
    
    public static void endAccess()
    {
        settings.executeQuery();
    }
}
