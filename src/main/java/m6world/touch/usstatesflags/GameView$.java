package m6world.touch.usstatesflags;

/**
 * Base for helpers that hold a back-reference to the game view.
 */
public abstract class GameView$ {

    protected GameView $that;

    public GameView$(GameView gameView) {
        this.$that = gameView;
    }

}
