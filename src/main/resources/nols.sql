-- Schema of the database that NolsFormatter reads; loading it again changes nothing.
CREATE DATABASE IF NOT EXISTS nols;
USE nols;

CREATE TABLE IF NOT EXISTS Protein (
    ID INT PRIMARY KEY,
    AA_sequence TEXT NOT NULL
);

CREATE TABLE IF NOT EXISTS NoLS_Predictions (
    Protein_ID INT NOT NULL,
    StartPosition INT NOT NULL,
    PRIMARY KEY (Protein_ID, StartPosition)
);

CREATE TABLE IF NOT EXISTS NoLS_ResiduePredictions (
    Protein_ID INT NOT NULL,
    Seq_position INT NOT NULL,
    Score FLOAT NOT NULL,
    PRIMARY KEY (Protein_ID, Seq_position)
);
