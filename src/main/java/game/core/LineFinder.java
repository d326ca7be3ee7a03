/*
 * Collects into matchedCells every ball that lies in a run of five or more balls of the same
 * colour passing through cells[row][col], checking four directions. For each direction it walks
 * forward with nextInDirection and then backward with previousInDirection from the start cell,
 * gathering the run in lineCells and dropping it if it is shorter than five. matchedCells is never
 * cleared here, so results add to whatever it already holds.
 */
package game.core;

import java.util.ArrayList;

import game.board.navigation.BoardNavigator;

public class LineFinder extends BoardGrid
{
	public ArrayList<Ball> matchedCells;
	public ArrayList<Ball> lineCells;

	public void findLines(int row, int col)
	{
		for (int direction = 0; direction < 4; direction++)
		{
			lineCells.clear();
			final Ball startBall = cells[row][col];
			final int colorIndex = startBall.colorIndex;

			boolean again = true;

			// The start ball is added once and both walks begin from its neighbours; two matches
			// forward plus two backward plus the start gives 5, which is kept.
			lineCells.add(startBall);
			{
				Ball currentBall = startBall;
				while (again)
				{
					Ball nextBall = BoardNavigator.nextInDirection(currentBall, direction);

					if (null != nextBall)
					{
						if (nextBall.hasColor(colorIndex))
						{

							lineCells.add(nextBall);
							currentBall = nextBall;
						}
						else
						{
							again = false;
						}
					}
					else
					{
						again = false;
					}
				}
			}

			again = true;

			// opposite direction
			{
				Ball secondBall = BoardNavigator.previousInDirection(cells[row][col], direction);

				while (again)
				{
					if (null != secondBall)
					{
						if (secondBall.hasColor(colorIndex))
						{

							lineCells.add(secondBall);
							secondBall = BoardNavigator.previousInDirection(secondBall, direction);
						}
						else
						{
							again = false;
						}
					}
					else
					{
						again = false;
					}
				}
			}

			if (lineCells.size() < 5)
			{
				lineCells.clear();
			}

			if (lineCells.size() >= 5)
			{
				for (int i = 0; i < lineCells.size(); i++)
				{
					Ball ball = lineCells.get(i);
					// A ball where two qualifying lines cross is added only once.
					if (matchedCells.contains(ball))
					{
					}
					else
					{
						matchedCells.add(ball);
					}
				}
			}
		}
	}

}
