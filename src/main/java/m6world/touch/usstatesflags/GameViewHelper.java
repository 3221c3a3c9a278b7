package m6world.touch.usstatesflags;

/**
 * Base for helpers that hold a back-reference to the game view.
 */
public abstract class GameViewHelper {

    protected GameView gameView;

    public GameViewHelper(GameView gameView) {
        this.gameView = gameView;
    }

}
