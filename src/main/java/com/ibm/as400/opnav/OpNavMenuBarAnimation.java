package com.ibm.as400.opnav;

import java.util.Hashtable;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Object to manage the animated menu bar logo
 * This class can be instantiated once per window or multiple times per window.
 * Call startAnimation() to display the animation, then call stopAnimation() to stop it.
 * <p>
 */
public class OpNavMenuBarAnimation extends Thread
{
  /** the name of the static logo image */
  public static String STATIC_IMAGE_NAME = "21elogoStatic.gif";
  /** the name of the animated logo image */
  public static String ANIM_IMAGE_NAME = "21elogo.gif";
  /** the height of the bar, in pixels */
  public static int MENU_BAR_HEIGHT = 21;

	//===========================================================================
	//  PRIVATE ATTRIBUTES
	//===========================================================================

		/** the label to paint the animation on */
		private JLabel m_animLabel = null;

		/** the animating state - if true, the animation is playing.  If false, the static logo is shown */
		private volatile boolean m_animating = false;

		/** image icon of animation */
		private ImageIcon m_animImageIcon;

		/** image icon of static logo */
		private ImageIcon m_staticImageIcon;

    /** the name of the animation image to use */
    private String m_animImageName = ANIM_IMAGE_NAME;

    /** the name of the static image to use */
    private String m_staticImageName = STATIC_IMAGE_NAME;

		/** the status - if true, the animation has been loaded */
		private boolean m_loaded = false;

		/** a table of already-loaded image icons */
		private static Hashtable m_imageIconCache = new Hashtable();

		private boolean m_freeResources = false;

		/** synchronization object guarding the label and image icons **/
		private Object m_synchObject = new Object();


	//===========================================================================
	//	PUBLIC METHODS
	//===========================================================================

    /**
     * Constructor - Constructs a new animation object that can be used to show the animating logo in a JLabel.
     * <p>
     *
     * @param label  the JLabel object on which to show the animation
     */
    public OpNavMenuBarAnimation(JLabel label)
    {
      m_animLabel = label;
      m_animating = false;
      loadImages();
      m_animLabel.setIcon(m_staticImageIcon);
    }

		/**
     * Constructor - Constructs a new animation object that can be used to show the animating logo in a JLabel.
     * <p>
     *
     * @param label  the JLabel object on which to show the animation
     * @param staticName name of the static logo image
     * @param animName   name of animated logo image
     */
    public OpNavMenuBarAnimation(JLabel label, String staticName, String animName)
    {
			m_animLabel = label;
      m_animating = false;

      // Both names must be given to replace the defaults; otherwise the current names stay.
      if (staticName != null && animName != null)
      {
        m_animImageName = animName;
        m_staticImageName = staticName;
      }

      loadImages();
      m_animLabel.setIcon(m_staticImageIcon);
    }

		/**
     * Specify the name of the static and animated images to use.
     * <p>
     *
     * @param staticName name of the static logo image
     * @param animName   name of animated logo image
     */
    public void setImages(String staticName, String animName)
    {
      // Both names must be given; otherwise the current names are reloaded unchanged.
      if (staticName != null && animName != null)
      {
        m_animImageName = animName;
        m_staticImageName = staticName;
      }

      loadImages();
      // The label is switched to the icon matching the current state so a playing animation keeps
      // animating.
      if (m_animating)
        m_animLabel.setIcon(m_animImageIcon);
      else
        m_animLabel.setIcon(m_staticImageIcon);
    }

		/**
		 * Animate!  This is the loop that runs while the animation is active
		**/
    public void run()
    {
      if (!m_loaded)
        loadImages();

      // start animating immediately
			if (m_animLabel != null)
      	m_animLabel.setIcon(m_animImageIcon);

			// The flag is read fresh on every pass because it is volatile. If startAnimation() is
			// not called before start(), the loop never runs and the static logo is restored at
			// once.
			while (m_animating)
      {
				// sleep briefly and refresh the label so the animation looks smooth...
        try
        {
          Thread.sleep(10);
        }
        catch (InterruptedException ie) { }
				
				// Repainting is queued onto the Swing event thread rather than done from this
				// thread, so one paint request is posted about every 10 ms, roughly 100 per
				// second.
				javax.swing.SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// freeResourcesNow() clears the lock object, so queued repaints that
							// run after resources are freed skip painting.
							if (m_synchObject != null)
							{
								// make sure object isn't deleted while we're painting it....
								synchronized(m_synchObject)
								{
									if (m_animLabel != null)
										m_animLabel.paintImmediately(0, 0, m_animImageIcon.getIconWidth(), m_animImageIcon.getIconHeight());
								}
							}
						}
					});

      }
			// The field is copied to a local so the null check and setIcon use the same reference,
			// since freeResourcesNow() may clear the field meanwhile.
			JLabel label = m_animLabel;
			if (label != null)
			{
				// switch back to static logo
      	label.setIcon(m_staticImageIcon);
			}
    }


		/**
		 * Stop the animation.  The animation loop ends and
		 * switches to the static logo
		**/
    public synchronized void stopAnimation()
    {
      m_animating = false;
    }

		/**
		 * Start the animation.  Sets the animating state that the run()
		 * loop checks
		**/
    public synchronized void startAnimation()
    {
      m_animating = true;
    }

		/**
		 * Return true if currently animating, false otherwise
		**/
    public boolean getAnimating()
    {
      return m_animating;
    }

		/**
		 * Return the JLabel object used to hold the animation
		**/
    public JLabel getJLabel()
    {
      return m_animLabel;
    }


	//===========================================================================
	//	PRIVATE METHODS
	//===========================================================================

		/**
		 * Load the image icons
		**/
    public void loadImages()
    {
      m_animImageIcon = createImageIcon(m_animImageName, ANIM_IMAGE_NAME);
      m_staticImageIcon = createImageIcon(m_staticImageName, STATIC_IMAGE_NAME);
      m_loaded = true;
    }

		/**
		   *	Returns an ImageIcon for the path, loading the fallback image if the path
		   *	is null or cannot be loaded.
		**/
		private ImageIcon createImageIcon(String path, String fallback)
		{
			ImageIcon imgIcon = null;
			if (path != null)
			{
				// see if it's already in the cache...
				Object obj = m_imageIconCache.get(path);
				if (obj != null)
				{
					if (obj instanceof ImageIcon)
						return (ImageIcon)obj;
					// A cache entry that is not an ImageIcon yields null instead of the fallback.
					return null;
				}
				else
				{
					// try to load it from the input component path
					try
					{
						// getResource returns null for a missing resource, and ImageIcon then
						// throws the NullPointerException caught below, which switches to the
						// fallback image.
						imgIcon = new ImageIcon(getClass().getResource(path));
					}
					catch (MissingResourceException mre)
					{
						// try to load it from my class path
						OpNavTrace.logError("OpNavMenuBarAnimation(createImageIcon)", mre);
						imgIcon = new ImageIcon(getClass().getResource(fallback));
					}
					catch (NullPointerException npe)
					{
						OpNavTrace.logError("OpNavMenuBarAnimation(createImageIcon): ERROR: Null Pointer Exception when creating animation image.", npe);
						// try to load it from my class path
						imgIcon = new ImageIcon(getClass().getResource(fallback));
					}

					// add it to the cache - paths which are invalid are also in the cache!
					m_imageIconCache.put(path, imgIcon);
					return imgIcon;
				}

			}
			// A null path bypasses the cache and loads the fallback again on every call.
			return new ImageIcon(getClass().getResource(fallback));
		}


		/**
		 * Free resources
		**/
		void freeResources()
		{
			if (m_animating)
			{
				// This only ends the run() loop; it does not wait for the thread to finish.
				stopAnimation();
			}

			// make sure a thread isn't trying to modify the object while we're deleting
			freeResourcesNow();
		}

		/**
		 * Free resources
		**/
		private void freeResourcesNow()
		{
			// The label and icons are cleared under the same lock the repaint task holds, so a
			// paint in progress finishes first.
			synchronized (m_synchObject)
			{
				m_animLabel = null;
				m_animImageIcon = null;
				m_staticImageIcon = null;
			}
			m_synchObject = null;
			m_animImageName = null;
			m_staticImageName = null;
		}


}
