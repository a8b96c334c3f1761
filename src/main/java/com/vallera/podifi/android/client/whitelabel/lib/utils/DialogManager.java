/*
 * Shows confirm and cancel dialogs on the main activity in one of three styles, chosen by the
 * dialog_display_type string resource, and keeps track of lower dialogs so they can be found and
 * removed later. showDialog posts the work to the activity's handler. The lower style adds a
 * NotificationCardFragment to a dedicated container under a unique tag, which is recorded both in
 * tags and on the back stack. The top and standard styles are handed to task objects. When
 * accessibility is enabled, the main content is hidden while a lower dialog is shown, and
 * showMainContent restores it, either after a failed commit or when the card's
 * DismissAnimationListener reports a dismissal.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import app.offers.NotificationCardFragment;
import panels.Panel;

import timber.log.Timber;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DialogManager 
{
    public final WhiteLabelMainActivity activity;
	public final FragmentManager fragmentManager;
	public final WhiteLabelApplication app;
	/**
	 * Read once, at construction, and compared case-insensitively with lower_dialog, top_dialog
	 * and standard_dialog; any other value is treated as lower_dialog.
	 */
	public final String displayType;
    
    public static final String DIALOG_TAG = DialogManager.class.getName() + ".dialog_tag";
    /**
     * Only ever incremented, by nextTag, and never reset when dialogs are removed, so each tag
     * stays unique for the life of the manager.
     */
    public int dialogCount = 0;
    //tags of the lower dialogs that have been added
    public final CopyOnWriteArrayList<String> tags;
        
    public DialogManager( 
		WhiteLabelMainActivity activity, FragmentManager fragmentManager, 
		WhiteLabelApplication app )
    {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.app = app;
        this.displayType = this.app.getResources().getString( R.string.dialog_display_type );
        this.tags = new CopyOnWriteArrayList<String>();
    }
    
    public String nextTag()
    {
        // Pre-increment makes the first tag end in 1 and the third end in 3. The plain DIALOG_TAG,
        // with no number, is the tag findVisibleDialog looks up for a standard dialog.
        return DIALOG_TAG + ( ++dialogCount );
    }
	
	public Fragment findVisibleDialog()
	{
		//see if lower dialog is currently showing
		Fragment fragment = fragmentManager.findFragmentById( R.id.act_main_lower_dialog_container );
		
		//if not see if standard dialog is showing
		if( fragment == null )
		{
			fragment = fragmentManager.findFragmentByTag( DialogManager.DIALOG_TAG );
		}
		
        // A fragment that exists but is not visible is reported as no dialog, so callers see only
        // what is on screen.
        if( ( fragment != null ) && ( !fragment.isVisible() ) )
        {
        	fragment = null;
        }
		
		return fragment;
	}
	
	public void hideMainContent()
	{
		// All of this happens only while the app's accessibility manager is enabled: the main
		// fragment's view is set to gone and excluded from accessibility, and the panel is hidden.
		if ( this.app.accessibilityManager.isEnabled() ) 
		{
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			Fragment fragment = fragmentManager.findFragmentById( R.id.fragment_container );		      
			View view = fragment != null ? fragment.getView() : null;
			if( view != null )
			{
				view.setVisibility( View.GONE );
			}
			if( view != null )
			{
				view.setImportantForAccessibility( View.IMPORTANT_FOR_ACCESSIBILITY_NO );
			}

			activity.getPanel().setState( Panel.STATE_HIDDEN );
		}
	}
	
    /**
     * Returns true when any tracked tag still maps to an added NotificationCardFragment whose
     * cancellable flag and identifier both match. A null identifier returns false without a
     * lookup, and an IllegalStateException is logged and leaves the result false.
     */
    public boolean isDialogShowing( String identifier, boolean cancelable )
	{
        boolean showing = false;
        
        try
        {
	        if( identifier != null )
	        {
	        	FragmentTransaction ft = fragmentManager.beginTransaction();
	        	
	        	for( String tag : tags )
	        	{
		        	Fragment dialog = fragmentManager.findFragmentByTag( tag );
		        	// isAssignableFrom means subclasses of NotificationCardFragment match as well.
		        	if( ( dialog != null ) && ( NotificationCardFragment.class.isAssignableFrom( dialog.getClass() ) ) )
		        	{
		        		NotificationCardFragment notificationCardFragment = (NotificationCardFragment)dialog;
		                if( notificationCardFragment.isAdded() && 
		                	( notificationCardFragment.cancellable == cancelable ) && 
		                	( identifier.equals( notificationCardFragment.identifier ) ) )
		                {
		                	showing = true;
		                }
		        	}
	        	}
	        	
	        	ft.commit();
	        }
        }
        catch( IllegalStateException e )
        {
        	Timber.e( e, "Exception when trying to check if dialog is showing" );
        }
        
        return showing;
    }
	
	/**
	 * Pops the back stack up to and including the entry named by the tag, removes the fragment,
	 * and runs pending transactions at once, so the removal is finished when this returns. The tag
	 * is dropped from tags even when no fragment carries it. Null or empty tags are ignored, and
	 * any exception is logged.
	 */
	public void removeDialog( String tag )
	{
		if( !StringUtils.isNullOrEmpty( tag ) )
		{
			try
			{
	        	FragmentTransaction ft = fragmentManager.beginTransaction();
	
	        	Fragment fragment = fragmentManager.findFragmentByTag( tag );
	            if( fragment != null )
	            {
	        		fragmentManager.popBackStack( tag, FragmentManager.POP_BACK_STACK_INCLUSIVE );
	        		
	        		ft.remove( fragment );
	        		ft.commit();
	        		fragmentManager.executePendingTransactions();
	            }
	            
	            tags.remove( tag );
			}
			catch( Exception e )
			{
				Timber.e( e, "Failed to remove dialog" );
			}
		}
	}
	
	/**
	 * Builds a multiple-choice NotificationCardFragment and adds it to the lower dialog container
	 * under a fresh tag. The card receives the root view height, its own tag and a
	 * DismissAnimationListener that sends its dismissal back to this manager.
	 */
	public void showLowerDialog( 
		DialogResultListener resultListener, String title, String body, 
		String confirmButtonTitle, String cancelButtonTitle, boolean cancelable, String identifier )
	{
		FragmentTransaction ft = fragmentManager.beginTransaction();
        int rootViewHeight = activity.rootView.getHeight();
        final String tag = nextTag();
        
        // Only the first of several stacked lower dialogs gets the dim backdrop. Later ones find a
        // visible dialog already showing, so they get a transparent backdrop.
        boolean displayOverlay = findVisibleDialog() == null; //ensure we don't display overlay for each lower dialog
		int dimBackgroundColor = displayOverlay ? R.color.notification_overlay_backdrop_color : R.color.transparent;
        
        //track the tag and add a back stack entry for the lower dialog
        tags.add( tag );
		// The back stack entry is named by the tag so that removeDialog can pop it by the same
		// name.
		ft.addToBackStack( tag );
			
        NotificationCardFragment fragment = new NotificationCardFragment();
        Bundle arguments = new Bundle();
		// The confirm text goes to the left button and the cancel text to the right.
		arguments.putString( NotificationCardFragment.ARG_LEFT_BUTTON_TEXT, confirmButtonTitle );
        arguments.putString( NotificationCardFragment.ARG_RIGHT_BUTTON_TEXT, cancelButtonTitle );
        arguments.putSerializable( NotificationCardFragment.ARG_DIALOG_TYPE, NotificationCardFragment.DialogType.MULTIPLE_CHOICE );
        NotificationCardFragment.putArguments( arguments, title, body, cancelable, rootViewHeight, tag, dimBackgroundColor, identifier );
        fragment.setArguments( arguments );
		fragment.resultListener = resultListener;
        fragment.animationHelper = new DismissAnimationListener( this );

        // Runs before the commit; if the commit throws, showMainContent undoes it.
        hideMainContent();
        
        ft.add( R.id.act_main_lower_dialog_container, fragment, tag );

        try
        {
        	ft.commit();
        }
        catch (IllegalStateException e) 
        {
            Timber.e( e, "Failed to commit transaction due to illegal state" );
			showMainContent();
        }
	}
	
	public void showDialog( 
		DialogResultListener resultListener, String title, String body, 
		String confirmButtonTitle, String cancelButtonTitle, boolean cancelable, String identifier )
	{
		// Nothing is shown, and nothing is logged, when the activity is null or finishing.
		if ( ( this.activity != null ) && ( !this.activity.isFinishing() ) )
		{
			try
			{
				if ( this.displayType.equalsIgnoreCase( "lower_dialog" ) )
				{
					this.activity.getHandler().post( 
						() -> this.showLowerDialog( 
							resultListener, title, body, confirmButtonTitle, cancelButtonTitle, cancelable, identifier ) );
				}
				else if ( this.displayType.equalsIgnoreCase( "top_dialog" ) )
				{
					// The top style receives neither the title, the cancelable flag nor the
					// identifier.
					this.activity.getHandler().post( 
						new TopDialogTask( 
							this, resultListener, body, confirmButtonTitle, cancelButtonTitle ) );
				}
				else if ( this.displayType.equalsIgnoreCase( "standard_dialog" ) )
				{
					// The standard style receives the title but neither the cancelable flag nor
					// the identifier.
					this.activity.getHandler().post( 
						new StandardDialogTask( 
							this, resultListener, title, body, confirmButtonTitle, cancelButtonTitle ) );
				}
				else
				{
					// Any unrecognised display type falls back to the lower dialog.
					this.activity.getHandler().post( 
						() -> this.showLowerDialog( 
							resultListener, title, body, confirmButtonTitle, cancelButtonTitle, cancelable, identifier ) );
				}
			}
            catch( Exception ex )
            {
            	Timber.e( ex, "Failed to show dialog alert" );
            }
		}
	}
	
	/**
	 * Reverses hideMainContent, but runs whether or not accessibility is enabled, and sets the
	 * panel state to 0.
	 */
	public void showMainContent()
	{
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentById( R.id.fragment_container );

		View view = fragment != null ? fragment.getView() : null;
		if ( view != null )
		{
			view.setVisibility( View.VISIBLE );
		}
		if ( view != null )
		{
			view.setImportantForAccessibility( View.IMPORTANT_FOR_ACCESSIBILITY_YES );
		}
		activity.getPanel().setState( 0 );
	}
}
