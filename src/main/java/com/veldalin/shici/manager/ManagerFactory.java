/*
 * Builds each manager implementation behind its interface, passing along the MQManager the factory
 * was made with. instance returns a new factory on every call, and every create method returns a
 * new manager. Callers therefore hold no shared manager object and usually write
 * ManagerFactory.instance($).createX() inline each time. State that has to outlive one call must
 * live outside the manager object, as AppManager does with its static counters and permission
 * listeners.
 */
package com.veldalin.shici.manager;

import com.veldalin.clock.manager.impl.ClockManager;
import com.veldalin.clock.manager.interfaces.IClockManager;
import com.veldalin.community.manager.impl.ChatManager;
import com.veldalin.community.manager.impl.CommunityManager;
import com.veldalin.community.manager.impl.SliderManager;
import com.veldalin.community.manager.impl.TaskManager;
import com.veldalin.community.manager.impl.UserManager;
import com.veldalin.community.manager.interfaces.IChatManager;
import com.veldalin.community.manager.interfaces.ICommunityManager;
import com.veldalin.community.manager.interfaces.ISliderManager;
import com.veldalin.community.manager.interfaces.ITaskManager;
import com.veldalin.community.manager.interfaces.IUserManager;
import com.veldalin.message.manager.impl.MessageManager;
import com.veldalin.message.manager.interfaces.IMessageManager;
import com.veldalin.shici.manager.app.impls.AppManager;
import com.veldalin.shici.manager.app.impls.AppPropManager;
import com.veldalin.shici.manager.app.impls.UploadManager;
import com.veldalin.shici.manager.app.interfaces.IAppManager;
import com.veldalin.shici.manager.app.interfaces.IAppPropManager;
import com.veldalin.shici.manager.app.interfaces.IUploadManager;
import com.veldalin.shici.manager.main.impls.CardManager;
import com.veldalin.shici.manager.main.impls.CollectionManager;
import com.veldalin.shici.manager.main.impls.FontManager;
import com.veldalin.shici.manager.main.impls.LearnManager;
import com.veldalin.shici.manager.main.impls.LeaveMessageManager;
import com.veldalin.shici.manager.main.impls.MobShareManager;
import com.veldalin.shici.manager.main.impls.MobThirdAuthManager;
import com.veldalin.shici.manager.main.impls.PictureManager;
import com.veldalin.shici.manager.main.impls.PostManager;
import com.veldalin.shici.manager.main.impls.ReciteManager;
import com.veldalin.shici.manager.main.impls.SearchManager;
import com.veldalin.shici.manager.main.impls.TongjiManager;
import com.veldalin.shici.manager.main.impls.UserAuthManager;
import com.veldalin.shici.manager.main.interfaces.ICardManager;
import com.veldalin.shici.manager.main.interfaces.ICollectionManager;
import com.veldalin.shici.manager.main.interfaces.IFontManager;
import com.veldalin.shici.manager.main.interfaces.ILearnManager;
import com.veldalin.shici.manager.main.interfaces.ILeaveMessageManager;
import com.veldalin.shici.manager.main.interfaces.IPictureManager;
import com.veldalin.shici.manager.main.interfaces.IPostManager;
import com.veldalin.shici.manager.main.interfaces.IReciteManager;
import com.veldalin.shici.manager.main.interfaces.ISearchManager;
import com.veldalin.shici.manager.main.interfaces.IShareManager;
import com.veldalin.shici.manager.main.interfaces.IThirdAuthManager;
import com.veldalin.shici.manager.main.interfaces.ITongjiManager;
import com.veldalin.shici.manager.main.interfaces.IUserAuthManager;

import m.query.main.MQManager;

/**
 * Creates the managers; every create* call returns a fresh manager bound to the given $.
 */
public class ManagerFactory {

    /**
     * Handed unchanged to every manager, so each one works with the same context and activity that
     * this $ gives.
     */
    private final MQManager $;

    /**
     * The constructor is private, so instance is the only way to get a factory.
     */
    private ManagerFactory(MQManager $) {
        this.$ = $;
    }

    /**
     * Returns a new factory on every call; nothing is cached, so the factory holds no state
     * between calls.
     */
    public static ManagerFactory instance(MQManager $) {
        return new ManagerFactory($);
    }

    // app
    public IAppManager createAppManager() {
        // Each call returns a new AppManager, but its activity counters and pending permission
        // listeners are static and therefore shared by all of them.
        return new AppManager($);
    }

    public IAppPropManager createAppPropManager() {
        return new AppPropManager($);
    }

    public IUploadManager createUploadManager() {
        return new UploadManager($);
    }

    public ITongjiManager createTongjiManager() {
        return new TongjiManager($);
    }

    // users and sharing
    public IUserAuthManager createUserAuthManager() {
        // BaseManager.withToken and get call this for every authorised request, so each request
        // builds its own UserAuthManager to read the current sign-in.
        return new UserAuthManager($);
    }

    public IShareManager createShareManager() {
        return new MobShareManager($);
    }

    public IThirdAuthManager createThirdAuthManager() {
        return new MobThirdAuthManager($);
    }

    public IPictureManager createPictureManager() {
        return new PictureManager($);
    }

    // cards
    public ICardManager createCardManager() {
        return new CardManager($);
    }

    public ICollectionManager createCollectionManager() {
        return new CollectionManager($);
    }

    public IFontManager createFontManager() {
        return new FontManager($);
    }

    public ISearchManager createSearchManager() {
        return new SearchManager($);
    }

    // poems
    public IPostManager createPostManager() {
        // TabHomePoemFragment uses this to fetch the top-level categories whenever it loads.
        return new PostManager($);
    }

    public IReciteManager createReciteManager() {
        // PoemDetailedListFragment asks for a new ReciteManager on every list read, swap and
        // removal, so this method runs often.
        return new ReciteManager($);
    }

    public ILearnManager createLearnManager() {
        return new LearnManager($);
    }

    // my
    public ILeaveMessageManager createLeaveMessageManager() {
        return new LeaveMessageManager($);
    }

    public IMessageManager createMessageManager() {
        return new MessageManager($);
    }

    // community
    public ICommunityManager createCommunityManager() {
        return new CommunityManager($);
    }

    /**
     * Returns the community module's UserManager, which is a different class from the
     * UserAuthManager used for sign-in above.
     */
    public IUserManager createCommunityUserManager() {
        return new UserManager($);
    }

    public IChatManager createChatManager() {
        return new ChatManager($);
    }

    public ISliderManager createSliderManager() {
        return new SliderManager($);
    }

    public ITaskManager createTaskManager() {
        return new TaskManager($);
    }

    // clock
    public IClockManager createClockManager() {
        // Like every other method here, this passes the factory's $ to the new ClockManager.
        return new ClockManager($);
    }
}
