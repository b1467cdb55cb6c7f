/*
 * A two-field record with the setting key in field 0 and its value in field 1, built from two
 * strings or from a stored row.
 */
package zalritro.config;

import db.Record;

public class ConfigPair extends Record
{
    @Override
    public int fieldCount() { return 2; }
    public ConfigPair(String key, String value)
    {
        super();
        setField(0,key);
        setField(1,value);
    }
    public ConfigPair(String[] params)
    {
        super(params);
    }
    public ConfigPair()
    {
        super();
    }
}
