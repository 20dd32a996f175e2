package com.teldatro.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

/**
 * This class is used for accessing shared preference which are saved in application's own XML file
 * 
 */
public class PrefsHelper
{
    private static PrefsHelper instance;

    private String prefsName;

    private PrefsHelper()
    {
    }

    /**
     * Returns a helper bound to the given file name. A call with a different file name
     * gives a new helper, and references obtained earlier keep using their own file.
     */
    public static synchronized PrefsHelper getInstance( String file )
    {
        if ( instance == null || !TextUtils.equals( file, instance.prefsName ) )
        {
            instance = new PrefsHelper();
            instance.prefsName = file;
        }
        return instance;
    }

    public static PrefsHelper getPrefs( String file ) { return getInstance( file ); }

    public static PrefsHelper with( String file ) { return getInstance( file ); }

    /***
     * Writes primitive data types in application's shared preference file.
     * 
     * @param context
     *            Context of current application
     * @param key
     *            The key against which data has to be stored
     * @param dataType
     *            Value to be stored
     */
    @SuppressLint("CommitPrefEdits")
    public void putValue( Context context, String key, Object dataType )
    {
        if ( dataType != null )
        {
            // Dispatch is by simple class name. Other types, such as Double or Set, end in an
            // apply() with no change. A null value is ignored, so deleting a key needs
            // removeValue.
            String simpleName = dataType.getClass().getSimpleName();

            final SharedPreferences sharedPreference = context.getSharedPreferences( prefsName,
                    Context.MODE_PRIVATE );
            Editor editor = sharedPreference.edit();

            if ( "String".equals( simpleName ) )
            {
                editor.putString( key, ( String )dataType );
            }
            else if ( "Integer".equals( simpleName ) )
            {
                editor.putInt( key, ( Integer )dataType );
            }
            else if ( "Boolean".equals( simpleName ) )
            {
                editor.putBoolean( key, ( Boolean )dataType );
            }
            else if ( "Float".equals( simpleName ) )
            {
                editor.putFloat( key, ( Float )dataType );
            }
            else if ( "Long".equals( simpleName ) )
            {
                editor.putLong( key, ( Long )dataType );
            }
            // apply() updates memory at once and writes to disk in the background.
            editor.apply();
        }
    }

    public void put( Context context, String key, Object dataType ) { putValue( context, key, dataType ); }

    public void setValue( Context context, String key, Object dataType ) { putValue( context, key, dataType ); }

    public void putString( Context context, String key, String value ) { putValue( context, key, value ); }

    public void saveString( Context context, String key, String value ) { putValue( context, key, value ); }

    public Object get( Context context, String key, Object defValue ) { return getValue( context, key, defValue ); }

    public String getString( Context context, String key, String defValue ) { return ( String )getValue( context, key, defValue ); }

    /***
     * Reads the primitive data types from SharedPreference using specified parameters.
     * 
     * @param context
     *            Context of current application
     * @param key
     *            The key to be searched
     * @param defValue
     *            Default value if searching for key fails
     * @return default value is returned if searching fails else value of key is returned
     */
    public Object getValue( Context context, String key, Object defValue )
    {
        if ( defValue != null )
        {
            // The type of defValue selects the getter. A key stored with a different type makes
            // SharedPreferences throw ClassCastException. A null defValue returns null without
            // reading.
            String dataType = defValue.getClass().getSimpleName();
            SharedPreferences sharedPreference = context.getSharedPreferences( prefsName, Context.MODE_PRIVATE );

            if ( "String".equals( dataType ) )
            {
                return sharedPreference.getString( key, ( String )defValue );
            }
            else if ( "Integer".equals( dataType ) )
            {
                return sharedPreference.getInt( key, ( Integer )defValue );
            }
            else if ( "Boolean".equals( dataType ) )
            {
                return sharedPreference.getBoolean( key, ( Boolean )defValue );
            }
            else if ( "Float".equals( dataType ) )
            {
                return sharedPreference.getFloat( key, ( Float )defValue );
            }
            else if ( "Long".equals( dataType ) )
            {
                return sharedPreference.getLong( key, ( Long )defValue );
            }
        }
        // An unsupported defValue type also ends here and returns null.
        return null;
    }

    /***
     * Used to remove key's associated value from SharedPreference
     * 
     * @param context
     *            Context of current application
     * @param key
     *            Key which needs to be removed
     */
    @SuppressLint("CommitPrefEdits")
    public void remove( Context context, String key ) { removeValue( context, key ); }

    public void removeValue( Context context, String key )
    {
        SharedPreferences sharedPreference = context.getSharedPreferences( prefsName, Context.MODE_PRIVATE );
        Editor editor = sharedPreference.edit();
        editor.remove( key );
        editor.apply();
    }
}
