/*
 * Holds the membership module's shared constants: integer mode, tab, result and request codes,
 * plus string keys and names, grouped in nested interfaces and classes or kept at top level. Every
 * field is a compile-time constant, so its value is copied into each class that reads it, and
 * changing one means rebuilding those readers as well.
 */
package com.dallalix.teldatro.membership.constants;

public class MembershipConstants {
	
	public static final String SHARED_PREFERENCE_NAME = "membership_shared_preference";
	
	/**
	 * Fields in an interface are public, static and final by default, so the modifiers here change
	 * nothing; the five values run without gaps from 0 to 4.
	 */
	public interface ModeType {
		public final static int MODE_0 = 0;
		public final static int MODE_1 = 1;
		public final static int MODE_2 = 2;
		public final static int MODE_3 = 3;
		public final static int MODE_4 = 4;
	}
	
	/**
	 * An inner class, not a static one, yet its fields are read as TabType.TAB_1 without an
	 * instance because they are compile-time constants; the values start at 1, not 0.
	 */
	public class TabType {
		public static final int TAB_1 = 1;
		public static final int TAB_2 = 2;
		public static final int TAB_3 = 3;
		public static final int TAB_4 = 4;
	}
	
    /**
     * Each value begins with the same prefix, which no IntentKeys value shares, so a key from one
     * group never equals a key from the other.
     */
    public interface ExtraKeys {
    	
    	String CUSTOMER_DETAILS_TYPE_KEY = "MEMBER_SHIP_CUSTOMER_DETAILS_TYPE";
    	
    	String CUSTOMER_DETAILS_DATA_KEY = "MEMBER_SHIP_CUSTOMER_DETAILS_DATA";
    	
    	String CUSTOMER_DETAILS_DEPT_ID_KEY = "MEMBER_SHIP_CUSTOMER_DETAILS_DEPT_ID";
    	
    	String CUSTOMER_IS_COVER_HEAD_KEY = "MEMBER_SHIP_CUSTOMER_IS_COVER_HEAD";
    	
    	String VIPBO_DATA_KEY = "MEMBER_SHIP_VIPBO_DATA";
        
    	String VIPBO_DEPT_ID_KEY = "MEMBER_SHIP_VIPBO_DEPT_ID";
        
    }
    
    /**
     * All values in this group are distinct, so entries stored in one keyed map under two
     * different constants never replace each other.
     */
    public class IntentKeys {
    	
        public static final String SELECTED_TAGS_KEY = "SELECTED_TAGS";
        
        public static final String SELECTED_MEMBER_KEY = "SELECTED_MEMBER";
        
        public static final String MEMBER_KEY = "MEMBER";
        
        public static final String FACE_CUSTOMER_ID_KEY = "FACE_CUSTOMER_ID";
        
        public static final String DEPT_ID_KEY = "DEPT_ID";
        
        public static final String IMAGE_URL_KEY = "IMAGE_URL";
        
        public static final String LOCAL_IMAGE_KEY = "LOCAL_IMAGE";
        
        public static final String MEMBER_ID_KEY = "MEMBER_ID";
        
        public static final String IS_MEMBER_KEY = "IS_MEMBER";
        
        public static final String IS_EMPLOYEE_KEY = "IS_EMPLOYEE";
        
        public static final String IS_BLACK_LIST_KEY = "IS_BLACK_LIST";
        
        public static final String TAG_ID_KEY = "TAG_ID";
        
        public static final String TAG_NAME_KEY = "TAG_NAME";
        
        public static final String SHOW_MORE_KEY = "SHOW_MORE";
        
        public static final String MEMBER_HISTORY_MODE_KEY = "MEMBER_HISTORY_MODE";
        
        public static final String SPECIFIC_DEPT_KEY = "SPECIFIC_DEPT";
        
        public static final String DETAIL_TYPE_KEY = "DETAIL_TYPE";
        
        public static final String IS_CREATE_MEMBER_KEY = "IS_CREATE_MEMBER";
        
        public static final String CUSTOMER_TYPE_KEY = "CUSTOMER_TYPE";
        
        public static final String GET_CONTACT_KEY = "GET_CONTACT";
        
        public static final String RESULT_DATA_KEY = "RESULT_DATA";
        
        public static final String MESSAGE_PREFERENCE_NAME="membership_message_preference";
        
    }

	public class PushAction {
    	
    	/**
    	 * The value ends with a colon, so text appended to it stays separated from the prefix; the
    	 * unregister value has no such colon.
    	 */
    	public static final String CUSTOMER_PUSH_REGISTER_PREFIX = "CUSTOMER_PUSH_REGISTER:";
    	
    	public static final String CUSTOMER_PUSH_UNREGISTER = "CUSTOMER_PUSH_UNREGISTER";
    	
    }
    
    /**
     * Values are distinct but not consecutive; 3 and 7 to 9 have no constant, so a switch over
     * these names can't assume a contiguous range.
     */
    public class ResultCode {
    	
    	public static final int CODE_0 = 0;
    	
    	public static final int CODE_1 = 1;
    	
    	public static final int CODE_2 = 2;
    	
    	public static final int CODE_4 = 4;
    	
    	public static final int CODE_5 = 5;
    	
    	public static final int CODE_6 = 6;
    	
    	public static final int CODE_10 = 10;
    	
    	public static final int CODE_20 = 20;
    	
    	public static final int CODE_30 = 30;
    	
    	public static final int CODE_31 = 31;
    	
    	public static final int CODE_40 = 40;
    	
    	public static final int CODE_50 = 50;
    	
    }
    
    /**
     * Request codes sit at top level and are distinct from one another; 4 to 16 and 26 to 31 have
     * no constant, and 20 also appears as ResultCode.CODE_20.
     */
    public static final int REQUEST_CODE_1 = 1;
    
    public static final int REQUEST_CODE_2 = 2;
    
    public static final int REQUEST_CODE_3 = 3;
    
    public static final int REQUEST_CODE_17 = 17;
    
    public static final int REQUEST_CODE_18 = 18;
    
    public static final int REQUEST_CODE_19 = 19;
    
    public static final int REQUEST_CODE_20 = 20;

    public static final int REQUEST_CODE_21 = 21;

    public static final int REQUEST_CODE_22 = 22;
    
    public static final int REQUEST_CODE_23 = 23;
    
    public static final int REQUEST_CODE_24 = 24;
    
    public static final int REQUEST_CODE_25 = 25;
    
    public static final int REQUEST_CODE_32 = 32;
    
}
