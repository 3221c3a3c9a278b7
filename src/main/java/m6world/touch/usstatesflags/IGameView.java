/*
 * Declares the start and stop calls that a game view offers.
 */
package m6world.touch.usstatesflags;

public interface IGameView
{
	void startGame();

	void kill();

}
