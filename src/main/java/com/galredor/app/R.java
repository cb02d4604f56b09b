package com.galredor.app;

/**
 * 
 * Auto generated file to map ids, drawables, etc
 *
 */
public final class R {
    public static final class attr {
    }
    
    /**
     * 
     * Auto generated class with references to App strings 
     *
     */
    public static final class string {
        public static final int app_name=0x7f060000;
        
        public static final int maps_not_found_message=0x7f060001;
        public static final int share_event_with=0x7f060002;
        public static final int market_app_link=0x7f060003;
        public static final int event_marked_as_favourite=0x7f060004;
        public static final int event_unmarked_as_favorited=0x7f060005;
        public static final int event_marked_as_remainded=0x7f060006;
        public static final int event_unmarked_as_remainder=0x7f060007;
        
        //Events data in full list
        public static final int empty_list_results=0x7f060008;
        public static final int empty_live_events_list=0x7f060009;
        
        //Alert dialog to remainder as unfavorite
        public static final int unmark_favorite_remainder_alert_message=0x7f06000a;
        public static final int unmark_favorite_remainder_alert_message_yes=0x7f06000b;
        public static final int unmark_favorite_remainder_alert_message_no=0x7f06000c;
        public static final int dialog_remainder_ok=0x7f06000d;
        public static final int dialog_remainder_cancel=0x7f06000e;
        public static final int dialog_alarm_text=0x7f06000f;
        public static final int dialog_alarm_title=0x7f060010;
        public static final int schedule_may_change_message=0x7f060011;
        
        //Services and notifications messages
        public static final int catalog_data_updated_message=0x7f060012;
        public static final int catalog_data_updated_with_failures_message=0x7f060013;
        public static final int update_data_progress_message=0x7f060014;
        public static final int update_data_progress_title=0x7f060015;
        public static final int notification_update_message=0x7f060016;
        
        //Tabs messages
        public static final int artist_text=0x7f060017;
        public static final int calendar_text=0x7f060018;
        public static final int location_text=0x7f060019;
        public static final int artist_single_text=0x7f06001a;
        public static final int location_single_text=0x7f06001b;
        public static final int favourite_text=0x7f06001c;
        public static final int live_text=0x7f06001d;
        public static final int info_text=0x7f06001e;
        public static final int tag_text=0x7f06001f;
        public static final int tag_single_text=0x7f060020;
        
        //POWEREBY string
        public static final int powerby_description=0x7f060021;
        public static final int powerby_link=0x7f060022;
        public static final int mock_text=0x7f060023;
        
        //Event Detail
        public static final int event_detail_tags=0x7f06002e;
        public static final int event_detail_title=0x7f060024;
        public static final int event_detail_links=0x7f060025;
        public static final int add_favourite=0x7f060027;
        public static final int remove_favourite=0x7f060026;
        public static final int search_hint=0x7f060028;
        public static final int schedule_complete=0x7f060029;
        public static final int schedule_partial=0x7f06002a;
        public static final int view_on_map=0x7f06002b;
        public static final int links_title=0x7f06002c;
        public static final int download_images_notification_subtitle=0x7f060033;
        public static final int calendar_no_events=0x7f060034;
        public static final int catalog_data_not_updated_message=0x7f060032;
        public static final int no_events_found=0x7f060031;
        
        //Location view
        public static final int location_map=0x7f060030;
        
        //Festival view
        public static final int festival_map=0x7f06002f;
        
        public static final int more_info_links_title=0x7f06002d;
    }
    
    /**
     * 
     * Auto generated class with references to App drawables
     *
     */
    public static final class drawable {   
        //Icons
        public static final int favourite_icon=0x7f02002b;
        public static final int app_tile_icon=0x7f020000;
        public static final int arrow=0x7f020001;
        public static final int artist=0x7f020002;
        public static final int artist_icon=0x7f020003;
        public static final int artist_subbar0=0x7f020004;
        public static final int artist_subbar1=0x7f020005;
        public static final int artist_subbar2=0x7f020006;
        public static final int artist_subbar3=0x7f020007;
        public static final int artist_subbar4=0x7f020008;
        public static final int artist_subbar5=0x7f020009;
        public static final int buscar0=0x7f02000a;
        public static final int buscar1=0x7f02000b;
        public static final int buscar2=0x7f02000c;
        public static final int buscar3=0x7f02000d;
        public static final int buscar4=0x7f02000e;
        public static final int buscar5=0x7f02000f;
        public static final int button_landing=0x7f020010;
        public static final int calendar_icon=0x7f020011;
        public static final int calendar_subbar0=0x7f020012;
        public static final int calendar_subbar1=0x7f020013;
        public static final int calendar_subbar2=0x7f020014;
        public static final int calendar_subbar3=0x7f020015;
        public static final int calendar_subbar4=0x7f020016;
        public static final int calendar_subbar5=0x7f020017;
        public static final int calendario0=0x7f020018;
        public static final int calendario1=0x7f020019;
        public static final int calendario2=0x7f02001a;
        public static final int calendario3=0x7f02001b;
        public static final int calendario4=0x7f02001c;
        public static final int calendario5=0x7f02001d;
        public static final int download=0x7f02001e;
        public static final int escenarios_icon=0x7f02001f;
        public static final int event=0x7f020020;
        public static final int event_subbar0=0x7f020021;
        public static final int event_subbar1=0x7f020022;
        public static final int event_subbar2=0x7f020023;
        public static final int event_subbar3=0x7f020024;
        public static final int event_subbar4=0x7f020025;
        public static final int event_subbar5=0x7f020026;
        public static final int event_time_back=0x7f020027;
        public static final int facebook=0x7f020028;
        public static final int favorite_icon=0x7f020029;
        public static final int favorite_unselected_icon=0x7f02002a;
        public static final int fondo=0x7f02002c;
        public static final int gradient_bg_pressed=0x7f02002d;
        public static final int info=0x7f02002e;
        public static final int info_black=0x7f02002f;
        public static final int info_link=0x7f020030;
        public static final int info_link_circle=0x7f020031;
        public static final int info_tag=0x7f020032;
        public static final int galredor_logo=0x7f020036;
        public static final int live_icon=0x7f020037;
        public static final int location=0x7f020038;
        public static final int logo=0x7f020039;
        public static final int marker_hi=0x7f02003a;
        public static final int pwer_by=0x7f02003b;
        public static final int scrollbar_vertical_thumb=0x7f02003c;
        public static final int share_icon=0x7f02003d;
        public static final int tag_icon=0x7f02003f;
        public static final int tag_subbar0=0x7f020040;
        public static final int tag_subbar1=0x7f020041;
        public static final int tag_subbar2=0x7f020042;
        public static final int tag_subbar3=0x7f020043;
        public static final int tag_subbar4=0x7f020044;
        public static final int tag_subbar5=0x7f020045;
        public static final int twitter=0x7f020047;
        public static final int web=0x7f020048;
        
        //Backgrounds
        public static final int landing_background=0x7f020033;
        public static final int landing_background_design=0x7f020034;
        public static final int landing_background_phone=0x7f020035;
        
        //Splash
        public static final int splash=0x7f02003e;
        
        //Actionbar
        public static final int title_bar_background = 0x7f020046;
    }   
    /**
     * 
     * Auto generated class with references to App styles
     *
     */
    public static final class style {   
        //////////////
        //Styles
        //////////////
        public static final int landing_entry=0x7f070000;
        public static final int subBar=0x7f070001;
        
        //Fragment layouts
        public static final int artistDetailLinear=0x7f070002;
        public static final int artistDetailImage=0x7f070003;
        public static final int ArtistDetailName=0x7f070004;
        public static final int ArtistDetailDescription=0x7f070005;
        public static final int ArtistEventRowEventName=0x7f070006;
        public static final int ArtistEventRowLocation=0x7f070007;
        public static final int scheduleMayChange=0x7f070008;
        public static final int eventRowArtistName=0x7f070009;
        public static final int eventRowLocation=0x7f07000a;
        public static final int eventRowEventName=0x7f07000b;
        public static final int eventRowDate=0x7f07000c;
        public static final int landing_button_style=0x7f07000d;
        public static final int bannerImage=0x7f07000e;
        
    }   
    /**
     * 
     * Auto generated class with references to App ids (Views)
     *
     */
    public static final class id {  
        //Common views
        public static final int detail_container=0x7f080001;
        public static final int subbar_image=0x7f080003;
        public static final int subbar_title=0x7f080004;
        public static final int relativeLayout1=0x7f080005;
        public static final int artistText=0x7f080006;
        public static final int artistDetailImageView=0x7f080007;
        public static final int socialNetworks=0x7f080008;
        public static final int artistDetailWebImage=0x7f080009;
        public static final int artistDetailTwitterImage=0x7f08000a;
        public static final int artistDetailFacebookImage=0x7f08000b;
        public static final int artistDetailNameTextView=0x7f08000c;
        public static final int artistDetailTextView=0x7f08000d;
        public static final int artistDetailEventsList=0x7f08000f;
        public static final int topBar=0x7f080010;
        public static final int artistSearchLayout=0x7f080015;
        public static final int entitySearchEditText=0x7f080017;
        public static final int markerImageView=0x7f080016;
        public static final int artistsListView=0x7f080018;
        public static final int listArtistFragment=0x7f080011;
        public static final int  artistListRowImage=0x7f080012;
        public static final int artistListRowText=0x7f080013;
        public static final int arrow=0x7f080014;
        public static final int artistSubBar=0x7f080002;
        public static final int ads_banner=0x7f08000e;
        public static final int calendar=0x7f08001a;
        public static final int empty=0x7f080019;
        public static final int listCalendarFragment=0x7f080025;
        public static final int calendarGridView=0x7f080026;
        public static final int cal_grid_calendar_day_textView=0x7f08001b;        
        public static final int cal_grid_calendar_month_textView=0x7f08001c;
        public static final int day_week=0x7f080035;
        public static final int calendarDetailTextView=0x7f080020;
        public static final int calendarDetailNoEvents=0x7f080021;
        public static final int calendarDetailEventsList=0x7f080022;
        public static final int calendarSubBar=0x7f08001f;
        public static final int dayWeekTextView=0x7f08001d;
        public static final int scheduleTextView=0x7f08001e;        
        public static final int calendarData=0x7f080024;
        public static final int scheduleMayChange=0x7f080023;        
        public static final int dialogRemainderEditText=0x7f080027;
        public static final int dialogTextView=0x7f080028;
        public static final int dialogRemainderOkButton=0x7f080029;
        public static final int dialogRemainderCancelButton=0x7f08002a;
        public static final int eventSubBar=0x7f08002b;
        public static final int subbarTitle=0x7f08002c;
        public static final int shareButton=0x7f08002d;
        public static final int markFavouriteButton=0x7f08002e;
        public static final int subBar=0x7f08002f;
        public static final int month_number=0x7f080030;
        public static final int time=0x7f080031;
        public static final int month_name=0x7f080032;
        public static final int hour_event=0x7f080034;
        public static final int eventImageView=0x7f080033;
        public static final int standImageView=0x7f080037;
        public static final int standSubBar=0x7f080036;
        public static final int standName=0x7f080038;
        public static final int eventNameTextView=0x7f08003b;
        public static final int eventInfo=0x7f080039;
        public static final int eventNameLinearLayout=0x7f08003a;
        public static final int detailTextView=0x7f08003c;
        public static final int eventArtistTextView=0x7f08003e;
        public static final int artistsInfo=0x7f08003d;
        public static final int locationsInfo=0x7f080040;
        public static final int artists_layout=0x7f08003f;
        public static final int linkArtistTextView=0x7f080044;
        public static final int linksInfo=0x7f080043;
        public static final int links_layout=0x7f080045;
        public static final int tagTextView=0x7f080047;
        public static final int tagsInfo=0x7f080046;
        public static final int locationAdressTextViewSubBar=0x7f08004b;
        public static final int locationTextViewSubBar=0x7f08004a;
        public static final int locationInfoSubBar=0x7f080049;
        public static final int shareLinear=0x7f08004c;
        public static final int tags_layout=0x7f080048;
        public static final int locations_layout=0x7f080042;
        public static final int eventImage=0x7f080070;
        public static final int eventListRowFavouriteImage=0x7f08004d;
        public static final int eventListRowShareImage=0x7f08004e;
        public static final int eventListRowArtistNameTextView=0x7f080051;
        public static final int eventListRowEventNameTextView=0x7f080050;
        public static final int eventLocationTextView=0x7f080041;
        public static final int eventArtistListRowNameTextView=0x7f080054;
        public static final int eventLocationListRowDateTextView=0x7f080053;
        public static final int eventArtistListRowLocationTextView=0x7f080055;
        public static final int  listNowFragment=0x7f08006c;
        public static final int nowData=0x7f08006d; 
        public static final int nowDetailEventsList=0x7f08006e;
        public static final int infoButton=0x7f080000;
        public static final int searchLayout=0x7f08006b;
        public static final int actionLayout=0x7f080066; 
        public static final int listLocationFragment=0x7f080064;  
        public static final int locationSubBar=0x7f080061;  
        public static final int locationDetailNameTextView=0x7f080062;  
        public static final int locationDetailEventsList=0x7f080063;  
        public static final int locationsListView=0x7f08006a;  
        public static final int locationListRowText=0x7f080067;  
        public static final int  locationListRowImage=0x7f080065;  
        public static final int locationListRowAddress=0x7f080068;  
        public static final int infoLocationImage=0x7f080069;  
        public static final int eventLocationListRowLocationTextView=0x7f080052;  
        public static final int eventLocationListRowArtistImage=0x7f08004f;  
        public static final int listFavoriteFragment=0x7f080056;  
        public static final int add_favourite=0x7f080057;
        public static final int remove_favourite=0x7f080058;
        public static final int favoriteData=0x7f080059;
        public static final int favoriteDetailEventsList=0x7f08005a;
        public static final int photoImageView=0x7f08006f;  
        public static final int tag=0x7f080076;  ;     
        public static final int tagDetailEventsList=0x7f080073;  
        public static final int  tagDetailTextView=0x7f080072;  
        public static final int tagSubBar=0x7f080071;
        public static final int listTagFragment=0x7f080074;
        public static final int tagGridView=0x7f080075;
       
        //Landing views
        public static final int artist_landing_image=0x7f08005c;
        public static final int tag_landing_image=0x7f08005b;
        public static final int favorite_landing_image=0x7f08005d;
        public static final int calendar_landing_image=0x7f08005e;
        public static final int location_landing_image=0x7f08005f;
        public static final int live_landing_image=0x7f080060;
    }  
    /**
     * 
     * Auto generated class with references to App layouts
     *
     */
    public static final class layout {   
        public static final int action_bar=0x7f030000;
        public static final int artist_detail_activity=0x7f030001;
        public static final int artist_detail_fragment=0x7f030002;
        public static final int artist_list_activity=0x7f030003;
        public static final int artist_list_row=0x7f030004;
        public static final int artists_list_fragment=0x7f030005;
        public static final int cal_grid_item=0x7f030006;
        public static final int calendar_detail_activity=0x7f030007;
        public static final int calendar_detail_fragment=0x7f030008;
        public static final int calendar_grid_activity=0x7f030009;
        public static final int calendar_grid_fragment=0x7f03000a;
        public static final int dialog_remainder=0x7f03000b;
        public static final int event_detail_activity=0x7f03000c;
        public static final int event_detail_fragment=0x7f03000d;
        public static final int event_list_row=0x7f03000e;
        public static final int event_list_row_artist=0x7f03000f;
        public static final int favorite_activity=0x7f030010;
        public static final int favorite_detail=0x7f030011;
        public static final int  landing_design=0x7f030012;
        public static final int location_detail_activity=0x7f030013;
        public static final int location_detail_fragment=0x7f030014;
        public static final int location_list_activity=0x7f030015;
        public static final int location_list_row=0x7f030016;
        public static final int locations_list_fragment=0x7f030017;
        public static final int now_activity=0x7f030018;
        public static final int now_detail=0x7f030019;
        public static final int photo_viewer=0x7f03001a;
        public static final int splash=0x7f03001b;
        public static final int stand_list_row_artist=0x7f03001c;
        public static final int tag_grid_activity=0x7f03001f;
        public static final int tag_grid_fragment=0x7f030020;
        public static final int tag_grid_item=0x7f030021;
        public static final int tag_detail_activity=0x7f03001d; 
        public static final int tag_detail_fragment=0x7f03001e; 
       
    }
    /**
     * 
     * Auto generated class with references to App dimensions
     *
     */
    public static final class dimen {   
        public static final int artist_social_network_height=0x7f050000;
    }
    
    /**
    *
    * Auto generated class with references to App booleans
    *
    */
    public static final class bool {
        public static final int tablet10=0x7f040000;
        public static final int tablet7=0x7f040001;
    }
}
