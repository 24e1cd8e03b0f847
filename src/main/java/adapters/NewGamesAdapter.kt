package adapters

/** The newest games, in the portal's header row: the same game cells as GamesAdapter. */
typealias NewGamesAdapter = GamesAdapter
